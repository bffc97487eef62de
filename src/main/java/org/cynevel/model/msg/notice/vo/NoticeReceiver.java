/*
 * Serializable pair of a user ID and a username for one notice recipient; both fields start null
 * and are only set and read through the plain accessors, with no check on either value.
 */
package org.cynevel.model.msg.notice.vo;

import java.io.Serializable;

/**
 * 通知接收者用户
 */
public class NoticeReceiver implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private Integer userId;
    /** 用户名 */
    private String username;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
