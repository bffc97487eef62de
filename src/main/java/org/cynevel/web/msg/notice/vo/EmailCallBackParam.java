/*
 * Carries the outcome of one email send to the status callback: the send status plus the accepted
 * and rejected receiver addresses. Either address set may be left null, depending on which outcome
 * EmailSendService reports.
 */
package org.cynevel.web.msg.notice.vo;

import java.util.Set;

import org.cynevel.model.msg.notice.enums.NoticeSendStatus;

/**
 * 邮件发送中的回调参数
 */
public class EmailCallBackParam {

    /**
     * SUCCESS, SUCCESS_PART or FAIL_FINALLY, as set by EmailSendService.
     */
    private NoticeSendStatus sendStatus;

    /**
     * Addresses the server accepted; it is set on full or partial success.
     */
    private Set<String> validAddrSet;

    /**
     * 无效地址
     */
    private Set<String> invalidAddrSet;

    public Set<String> getInvalidAddrSet() {
        return invalidAddrSet;
    }

    public void setInvalidAddrSet(Set<String> invalidAddrSet) {
        this.invalidAddrSet = invalidAddrSet;
    }

    public Set<String> getValidAddrSet() {
        return validAddrSet;
    }

    public void setValidAddrSet(Set<String> validAddrSet) {
        this.validAddrSet = validAddrSet;
    }

    public NoticeSendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(NoticeSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }
}
