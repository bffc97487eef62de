/*
 * Link entity with its own Integer key that joins one role to one resource. A role granted N
 * resources has N rows, each pairing the same roleId with a different resourceId.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 角色资源关系
 */
public class SysRoleResource implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 角色ID */
    private Integer roleId;
    /** 资源ID */
    private Integer resourceId;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }
}
