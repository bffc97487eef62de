package org.cynevel.model.security.privilege.so;

import org.cynevel.model.security.privilege.po.VSysUserRole;

/**
 * 用户角色视图查询对象
 */
public class VSysUserRoleSo extends VSysUserRole {
}
