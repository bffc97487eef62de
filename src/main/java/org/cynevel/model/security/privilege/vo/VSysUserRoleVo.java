package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.VSysUserRole;
import org.cynevel.model.security.privilege.so.VSysUserRoleSo;

/**
 * 用户角色视图值对象
 */
public class VSysUserRoleVo extends BaseObjectVo<VSysUserRole, VSysUserRoleSo> {
}
