/*
 * Receiver group categories, identified by lowercase string codes such as "all_front" and "rank".
 */
package org.cynevel.model.msg.notice.enums;

/**
 * 通知接收者群组类别
 */
public enum NoticeReceiverGroupType {
    /**
     * 所有前台用户，发送时展开为所有岗位
     */
    ALL_FRONT("all_front"),
    /**
     * 岗位
     */
    RANK("rank"),
    ;

    private String code;

    NoticeReceiverGroupType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
