package org.cynevel.iservice.sys;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.sys.po.SysParam;
import org.cynevel.model.sys.vo.SysParamListVo;
import org.cynevel.model.sys.vo.SysParamVo;

/**
 * 系统参数服务
 */
public interface ISysParamService extends IBaseService<SysParamListVo, SysParamVo, SysParam> {
}
