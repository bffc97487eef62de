package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.security.privilege.po.VSysUserRole;
import org.cynevel.model.security.privilege.so.VSysUserRoleSo;

/**
 * 用户角色视图列表值对象
 */
public class VSysUserRoleListVo extends BaseListVo<VSysUserRole, VSysUserRoleSo> {
}
