package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.so.SysUserSo;

/**
 * 系统用户值对象
 */
public class SysUserVo extends BaseObjectVo<SysUser, SysUserSo> {
}
