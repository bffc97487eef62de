package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.security.privilege.po.SysSubsys;

/**
 * 子系统列表值对象
 */
public class SysSubsysListVo extends BaseListVo<SysSubsys, SysSubsys> {
}
