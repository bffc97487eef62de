package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.sys.po.SysSiteVisitor;

/**
 * 站点访客记录列表值对象
 */
public class SysSiteVisitorListVo extends BaseListVo<SysSiteVisitor, SysSiteVisitor> {
}
