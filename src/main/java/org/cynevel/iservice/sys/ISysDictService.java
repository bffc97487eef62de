package org.cynevel.iservice.sys;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.sys.po.SysDict;
import org.cynevel.model.sys.vo.SysDictListVo;
import org.cynevel.model.sys.vo.SysDictVo;

/**
 * 数据字典服务
 */
public interface ISysDictService extends IBaseService<SysDictListVo, SysDictVo, SysDict> {
}
