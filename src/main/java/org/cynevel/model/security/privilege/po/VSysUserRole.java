/*
 * Read model of a view row that pairs a user with one role. It repeats the user's id, username,
 * user type, site ID and subsystem code, as on SysUser, and adds the role ID. A user with several
 * roles appears in several rows, and VSysUserRoleSo extends this class as its search type.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 用户角色视图
 */
public class VSysUserRole implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 用户ID */
    private Integer userId;
    /** 用户名 */
    private String username;
    /** 用户类型 */
    private String userType;
    /** 站点ID */
    private Integer siteId;
    /** 子系统编码 */
    private String subsysCode;
    /** 角色ID */
    private Integer roleId;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Use userId, not id, to group rows by user, because each row's own id differs even when the
     * user is the same.
     */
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

    public String getUserType() {
        return userType;
    }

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

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }
}
