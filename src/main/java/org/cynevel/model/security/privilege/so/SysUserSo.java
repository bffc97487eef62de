package org.cynevel.model.security.privilege.so;

import org.cynevel.model.security.privilege.po.SysUser;

/**
 * 系统用户查询对象
 */
public class SysUserSo extends SysUser {
}
