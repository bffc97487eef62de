/*
 * Receive status codes kept as strings; only received, coded "1", is defined.
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 通知接收状态
 */
public enum NoticeReceiveStatus {
    /**
     * 已接收
     */
    RECEIVED("1"),
    ;

    private String code;

    NoticeReceiveStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
