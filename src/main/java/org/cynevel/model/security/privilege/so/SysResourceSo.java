/*
 * Search type for resources: it has every SysResource field plus a userId, so a query can be
 * narrowed to the menus of one user.
 */
package org.cynevel.model.security.privilege.so;

import org.cynevel.model.security.privilege.po.SysResource;

/**
 * 资源查询对象，可按用户查询其可访问的菜单
 */
public class SysResourceSo extends SysResource {

    /** 用户ID */
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
