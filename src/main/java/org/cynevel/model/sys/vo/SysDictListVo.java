package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.sys.po.SysDict;

/**
 * 数据字典列表值对象
 */
public class SysDictListVo extends BaseListVo<SysDict, SysDict> {
}
