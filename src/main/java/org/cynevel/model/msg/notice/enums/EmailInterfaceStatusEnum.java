/*
 * Status codes of an email interface; only the in-use code "1" is defined.
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 邮件接口状态
 */
public enum EmailInterfaceStatusEnum {
    /**
     * 使用中
     */
    USING("1"),
    ;

    private String code;

    EmailInterfaceStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
