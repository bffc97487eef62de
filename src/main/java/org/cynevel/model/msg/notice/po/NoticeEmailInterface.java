/*
 * Entity describing one outgoing mail account: sender credentials, server address and port,
 * whether it is built in, which receiver group uses it, and a status code. Getters return values
 * exactly as stored. accountPassword therefore comes back in its stored form, and nothing here
 * decrypts it. Every field is boxed or a string, so each one is null until set.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 邮件接口：发件邮箱及其服务器，按群组使用或为系统内建
 */
public class NoticeEmailInterface implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 发件人邮箱帐号 */
    private String emailAccount;
    /** 发件人邮箱密码(AES加密) */
    private String accountPassword;
    /** 邮件服务器地址 */
    private String serverAddress;
    /** 邮件服务器端口 */
    private String serverPort;
    /** 是否系统内建接口 */
    private Boolean builtIn;
    /** 使用该接口的群组类别编码 */
    private String userGroupType;
    /** 使用该接口的群组ID */
    private Integer userGroupId;
    /** 状态编码 */
    private String status;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmailAccount() {
        return emailAccount;
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * The port is kept as a string and must be converted before use as a number; a non-numeric
     * value fails only at that conversion.
     */
    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    /**
     * Boxed Boolean that may be null; using it directly in an if or with ! then throws
     * NullPointerException.
     */
    public Boolean getBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(Boolean builtIn) {
        this.builtIn = builtIn;
    }

    public String getUserGroupType() {
        return userGroupType;
    }

    public void setUserGroupType(String userGroupType) {
        this.userGroupType = userGroupType;
    }

    public Integer getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Integer userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
