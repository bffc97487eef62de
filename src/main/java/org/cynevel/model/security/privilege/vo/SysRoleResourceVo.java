package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.SysRoleResource;

/**
 * 角色资源关系值对象
 */
public class SysRoleResourceVo extends BaseObjectVo<SysRoleResource, SysRoleResource> {
}
