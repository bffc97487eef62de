package org.cynevel.iservice.security.privilege;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.security.privilege.po.SysSubsys;
import org.cynevel.model.security.privilege.vo.SysSubsysListVo;
import org.cynevel.model.security.privilege.vo.SysSubsysVo;

/**
 * 子系统服务
 */
public interface ISysSubsysService extends IBaseService<SysSubsysListVo, SysSubsysVo, SysSubsys> {
}
