/*
 * Mutable holder for everything needed to send one mail: sender credentials, SMTP server, subject
 * and body, recipients and sending options. The defaults are SMTP authentication on, UTF-8
 * encoding, HTML content and partial sending off. Recipients start as an empty LinkedHashSet,
 * which keeps insertion order and drops duplicate addresses.
 */
package org.cynevel.web.msg.notice.vo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 邮件信息：发件人帐号与服务器、邮件内容及接收者
 */
public class MailInfo {

    /** 发件人邮箱帐号 */
    private String senderAccount;
    /** 发件人邮箱密码（明文） */
    private String senderPassword;
    /** 邮件服务器地址 */
    private String serverAddress;
    /** 邮件服务器端口，为空时用默认的SMTP端口 */
    private String serverPort;
    /** 标题 */
    private String subject;
    /** 内容 */
    private String body;
    /** 接收者邮箱帐号 */
    private Set<String> receiverAccounts = new LinkedHashSet<>();
    /** 是否允许部分发送：部分地址无效时仍发给有效地址 */
    private boolean sendpartial;
    /** SMTP 服务器是否需要认证 */
    private boolean smtpAuth = true;
    /** 标题及内容的字符集 */
    private String encoding = "UTF-8";
    /** 内容是否为 HTML */
    private boolean htmlFormat = true;

    public String getSenderAccount() {
        return senderAccount;
    }

    public void setSenderAccount(String senderAccount) {
        this.senderAccount = senderAccount;
    }

    public String getSenderPassword() {
        return senderPassword;
    }

    public void setSenderPassword(String senderPassword) {
        this.senderPassword = senderPassword;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerPort() {
        return serverPort;
    }

    /**
     * Kept as a String, so no numeric or range check happens here; any parsing is left to the code
     * that reads it.
     */
    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the live set rather than a copy, so adding to it changes this object's recipients
     * directly.
     */
    public Set<String> getReceiverAccounts() {
        return receiverAccounts;
    }

    /**
     * Replaces the whole set, which then follows the ordering and duplicate rules of the set
     * passed in; null is stored as is, and toString then prints null for it.
     */
    public void setReceiverAccounts(Set<String> receiverAccounts) {
        this.receiverAccounts = receiverAccounts;
    }

    public boolean isSendpartial() {
        return sendpartial;
    }

    public void setSendpartial(boolean sendpartial) {
        this.sendpartial = sendpartial;
    }

    public boolean isSmtpAuth() {
        return smtpAuth;
    }

    public void setSmtpAuth(boolean smtpAuth) {
        this.smtpAuth = smtpAuth;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public boolean isHtmlFormat() {
        return htmlFormat;
    }

    public void setHtmlFormat(boolean htmlFormat) {
        this.htmlFormat = htmlFormat;
    }

    /**
     * 不含密码
     */
    @Override
    public String toString() {
        // The body, encoding and boolean flags are also left out; null fields print as null.
        return "MailInfo{senderAccount=" + senderAccount + ", serverAddress=" + serverAddress + ", serverPort=" + serverPort
                + ", subject=" + subject + ", receiverAccounts=" + receiverAccounts + "}";
    }
}
