package org.cynevel.iservice.security.privilege;

import java.util.List;

import org.cynevel.commons.tree.JsTreeNode;
import org.cynevel.commons.tree.TreeNode;
import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.security.privilege.po.SysResource;
import org.cynevel.model.security.privilege.po.VSysUserResource;
import org.cynevel.model.security.privilege.vo.SysResourceListVo;
import org.cynevel.model.security.privilege.vo.SysResourceVo;

/**
 * 资源服务：资源树、用户菜单及角色资源重置
 */
public interface ISysResourceService extends IBaseService<SysResourceListVo, SysResourceVo, SysResource> {

    /**
     * 按 search 的子系统取全部资源，组成资源树
     */
    List<JsTreeNode> getAllResources(SysResourceVo vo);

    /**
     * 按 search 的用户和子系统取用户可访问的全部菜单树
     */
    List<TreeNode<VSysUserResource>> getAllMenus(SysResourceVo vo);

    /**
     * 按 search 的用户和子系统取用户可访问的根菜单
     */
    List<TreeNode<VSysUserResource>> getRootMenus(SysResourceVo vo);

    /**
     * 按 search 的用户、子系统和父ID取用户可访问的子菜单树
     */
    List<TreeNode<VSysUserResource>> getSubMenus(SysResourceVo vo);

    /**
     * 将 roleId 角色在子系统中的资源重置为 resourceIds
     *
     * @return 被重置的角色ID，未重置时为null
     */
    Integer resetPermissions(SysResourceVo vo);
}
