/*
 * Send status codes "1" to "5". They follow a notice from being written to MQ, through being taken
 * from MQ, to full success, partial success or final failure.
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 通知发送状态
 */
public enum NoticeSendStatus {
    /**
     * 已写入MQ
     */
    SENT_TO_MQ("1"),
    /**
     * 已从MQ取出
     */
    CONSUMED_FROM_MQ("2"),
    /**
     * 发送成功
     */
    SUCCESS("3"),
    /**
     * 部分发送成功
     */
    SUCCESS_PART("4"),
    /**
     * 最终发送失败
     */
    FAIL_FINALLY("5"),
    ;

    private String code;

    NoticeSendStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
