package org.cynevel.iservice.sys;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.sys.po.SysSiteVisitor;
import org.cynevel.model.sys.vo.SysSiteVisitorListVo;
import org.cynevel.model.sys.vo.SysSiteVisitorVo;

/**
 * 站点访客记录服务
 */
public interface ISysSiteVisitorService extends IBaseService<SysSiteVisitorListVo, SysSiteVisitorVo, SysSiteVisitor> {
}
