/*
 * Menu resource entity. Each row has an Integer key, an optional parent ID that links resources
 * into a tree, and the code of the subsystem it belongs to. It also holds a name that doubles as
 * the menu's internationalisation key, a URL and a permission string. Roles are linked to
 * resources through SysRoleResource rows by resourceId.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 资源(菜单)
 */
public class SysResource implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 父资源ID，根资源为空 */
    private Integer parentId;
    /** 子系统编码 */
    private String subsysCode;
    /** 资源名称，也是菜单名称的国际化键 */
    private String name;
    /** 资源地址 */
    private String url;
    /** 权限标识 */
    private String permission;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Null marks a root of the menu tree; otherwise this is the id of another resource.
     */
    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getSubsysCode() {
        return subsysCode;
    }

    public void setSubsysCode(String subsysCode) {
        this.subsysCode = subsysCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
