/*
 * Subsystem entity made of an Integer key, a code and a display name. The code is the kind of
 * value that SysResource, SysUser and VSysUserRole carry in their subsysCode fields to scope
 * records by subsystem.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 子系统
 */
public class SysSubsys implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 子系统编码 */
    private String code;
    /** 子系统名称 */
    private String name;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
