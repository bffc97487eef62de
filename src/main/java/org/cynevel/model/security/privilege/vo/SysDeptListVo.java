package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.security.privilege.po.SysDept;

/**
 * 部门列表值对象
 */
public class SysDeptListVo extends BaseListVo<SysDept, SysDept> {
}
