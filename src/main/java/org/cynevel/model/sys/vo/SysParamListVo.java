package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.sys.po.SysParam;

/**
 * 系统参数列表值对象
 */
public class SysParamListVo extends BaseListVo<SysParam, SysParam> {
}
