package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.security.privilege.po.SysResource;
import org.cynevel.model.security.privilege.so.SysResourceSo;

/**
 * 资源列表值对象
 */
public class SysResourceListVo extends BaseListVo<SysResource, SysResourceSo> {
}
