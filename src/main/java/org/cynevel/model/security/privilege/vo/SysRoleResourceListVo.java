package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.security.privilege.po.SysRoleResource;

/**
 * 角色资源关系列表值对象
 */
public class SysRoleResourceListVo extends BaseListVo<SysRoleResource, SysRoleResource> {
}
