/*
 * System user entity keyed by an Integer id and scoped by site ID and subsystem code. It holds a
 * username, a user-type code kept as a string and a default time-zone ID. SysUserSo extends it as
 * the search type, and SysUserVo and PassportVo pair the two.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 系统用户
 */
public class SysUser implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 用户名 */
    private String username;
    /** 用户类型，"2"为站点超级管理员 */
    private String userType;
    /** 站点ID */
    private Integer siteId;
    /** 子系统编码 */
    private String subsysCode;
    /** 默认时区ID */
    private String defaultTimezone;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Stored as a string code, and any string, null included, is accepted here without a check
     * against known types.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getSubsysCode() {
        return subsysCode;
    }

    public void setSubsysCode(String subsysCode) {
        this.subsysCode = subsysCode;
    }

    /**
     * Holds a time-zone ID as plain text; nothing here checks it against known zones.
     */
    public String getDefaultTimezone() {
        return defaultTimezone;
    }

    public void setDefaultTimezone(String defaultTimezone) {
        this.defaultTimezone = defaultTimezone;
    }
}
