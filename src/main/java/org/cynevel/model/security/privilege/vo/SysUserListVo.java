package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.so.SysUserSo;

/**
 * 系统用户列表值对象
 */
public class SysUserListVo extends BaseListVo<SysUser, SysUserSo> {
}
