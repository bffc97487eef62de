package org.cynevel.model.security.privilege.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.security.privilege.po.SysDept;

/**
 * 部门值对象
 */
public class SysDeptVo extends BaseObjectVo<SysDept, SysDept> {
}
