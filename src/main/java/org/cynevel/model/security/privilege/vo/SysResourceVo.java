/*
 * Request object for resource operations. On top of the base object value object, it carries a
 * subsystem code, a role ID and the list of resource IDs the role should hold after a reset.
 */
package org.cynevel.model.security.privilege.vo;

import java.util.List;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.SysResource;
import org.cynevel.model.security.privilege.so.SysResourceSo;

/**
 * 资源值对象：资源树、菜单及角色资源重置的参数
 */
public class SysResourceVo extends BaseObjectVo<SysResource, SysResourceSo> {

    /** 子系统编码，由配置指定 */
    private String subsysCode;
    /** 重置资源的角色ID */
    private Integer roleId;
    /** 角色重置后拥有的资源ID */
    private List<Integer> resourceIds;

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

    /**
     * The list is kept by reference. Null and empty lists are stored as given, and nothing here
     * removes duplicate IDs.
     */
    public List<Integer> getResourceIds() {
        return resourceIds;
    }

    public void setResourceIds(List<Integer> resourceIds) {
        this.resourceIds = resourceIds;
    }
}
