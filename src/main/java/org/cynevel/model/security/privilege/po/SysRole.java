/*
 * Role entity with an Integer key and a name; its id is the value that SysRoleResource.roleId and
 * VSysUserRole.roleId hold when roles are linked to resources and users.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 角色
 */
public class SysRole implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 角色名称 */
    private String name;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
