package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.security.privilege.po.SysRole;

/**
 * 角色列表值对象
 */
public class SysRoleListVo extends BaseListVo<SysRole, SysRole> {
}
