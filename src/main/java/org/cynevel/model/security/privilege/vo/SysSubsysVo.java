package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.SysSubsys;

/**
 * 子系统值对象
 */
public class SysSubsysVo extends BaseObjectVo<SysSubsys, SysSubsys> {
}
