/*
 * Publishing channels; each pairs a code with the Spring bean name of its MQ consumer service.
 */
package org.cynevel.model.msg.notice.enums;

import org.cynevel.commons.spring.utils.SpringTool;

/**
 * 通知的发布方式（发送通道）
 */
public enum NoticePublishMethod {
    /**
     * 邮件
     */
    EMAIL("email", "emailMqConsumeService"),
    /**
     * 短信（AbstractSmsMqConsumeService 的子类）
     */
    SMS("sms", "smsMqConsumeService"),
    ;

    private String code;
    /**
     * 该发布方式的MQ消费服务的bean名称
     */
    private String mqConsumeServiceBeanId;

    NoticePublishMethod(String code, String mqConsumeServiceBeanId) {
        this.code = code;
        this.mqConsumeServiceBeanId = mqConsumeServiceBeanId;
    }

    public String getCode() {
        return code;
    }

    /**
     * @return 该发布方式的MQ消费服务（Spring bean）
     */
    public Object getMqConsumeService() {
        // Looks the bean up by name on every call; for example, SMS asks for
        // "smsMqConsumeService". The result is typed as Object, so callers must cast it.
        return SpringTool.getBean(mqConsumeServiceBeanId);
    }
}
