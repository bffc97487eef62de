package org.cynevel.model.passport.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.so.SysUserSo;

/**
 * 通行证值对象：按子系统、站点、用户名及用户类型查找用户权限
 */
public class PassportVo extends BaseObjectVo<SysUser, SysUserSo> {
}
