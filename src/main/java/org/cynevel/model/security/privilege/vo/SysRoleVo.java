package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.SysRole;

/**
 * 角色值对象
 */
public class SysRoleVo extends BaseObjectVo<SysRole, SysRole> {
}
