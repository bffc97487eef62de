package org.cynevel.model.sys.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.sys.po.SysDict;

/**
 * 数据字典值对象
 */
public class SysDictVo extends BaseObjectVo<SysDict, SysDict> {
}
