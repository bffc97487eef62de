package org.cynevel.iservice.security.privilege;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.security.privilege.po.SysRoleResource;
import org.cynevel.model.security.privilege.vo.SysRoleResourceListVo;
import org.cynevel.model.security.privilege.vo.SysRoleResourceVo;

/**
 * 角色资源关系服务
 */
public interface ISysRoleResourceService extends IBaseService<SysRoleResourceListVo, SysRoleResourceVo, SysRoleResource> {
}
