package org.cynevel.iservice.security.privilege;

/**
 * 用户角色服务
 */
public interface ISysUserRoleService {
}
