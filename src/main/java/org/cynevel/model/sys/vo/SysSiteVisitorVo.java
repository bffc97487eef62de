package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.sys.po.SysSiteVisitor;

/**
 * 站点访客记录值对象
 */
public class SysSiteVisitorVo extends BaseObjectVo<SysSiteVisitor, SysSiteVisitor> {
}
