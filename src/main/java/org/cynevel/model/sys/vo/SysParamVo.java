package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.sys.po.SysParam;

/**
 * 系统参数值对象
 */
public class SysParamVo extends BaseObjectVo<SysParam, SysParam> {
}
