package org.cynevel.stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.cynevel.commons.tree.JsTreeNode;
import org.cynevel.commons.tree.TreeNode;
import org.cynevel.iservice.security.privilege.ISysResourceService;
import org.cynevel.model.security.privilege.po.SysResource;
import org.cynevel.model.security.privilege.po.SysRoleResource;
import org.cynevel.model.security.privilege.po.VSysUserResource;
import org.cynevel.model.security.privilege.po.VSysUserRole;
import org.cynevel.model.security.privilege.vo.SysResourceListVo;
import org.cynevel.model.security.privilege.vo.SysResourceVo;
import org.cynevel.model.security.privilege.vo.SysRoleResourceListVo;
import org.cynevel.model.security.privilege.vo.SysRoleResourceVo;
import org.cynevel.model.security.privilege.vo.VSysUserRoleListVo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the resource service: resources in memory; a user's resources are the ones that the
 * role-resource rows grant to the user's roles (user-role rows) in a subsystem.
 */
@Component
public class SysResourceService extends MemoryService<SysResourceListVo, SysResourceVo, SysResource> implements ISysResourceService {

    @Autowired
    private StubServices.VSysUserRoleService userRoles;
    @Autowired
    private StubServices.SysRoleResourceService roleResources;

    public SysResourceService() {
        super(SysResource.class);
    }

    /** the resources of a subsystem that the user's roles grant */
    public List<SysResource> userResources(String username, String userType, Integer siteId, String subsysCode) {
        Map<String, Object> user = new HashMap<>();
        user.put("username", username);
        user.put("userType", userType);
        user.put("siteId", siteId);
        return grantedResources(user, subsysCode);
    }

    private List<SysResource> grantedResources(Map<String, ?> user, String subsysCode) {
        VSysUserRoleListVo userRoleVo = new VSysUserRoleListVo();
        userRoleVo.setConditions(new HashMap<>(user));
        Set<Integer> resourceIds = new HashSet<>();
        for (VSysUserRole userRole : userRoles.andSearch(userRoleVo)) {
            for (SysRoleResource roleResource : roleResourcesOf(userRole.getRoleId())) {
                resourceIds.add(roleResource.getResourceId());
            }
        }
        List<SysResource> granted = new ArrayList<>();
        for (SysResource resource : find(Collections.singletonMap("subsysCode", subsysCode))) {
            if (resourceIds.contains(resource.getId())) {
                granted.add(resource);
            }
        }
        return granted;
    }

    private List<SysRoleResource> roleResourcesOf(Integer roleId) {
        SysRoleResourceListVo listVo = new SysRoleResourceListVo();
        listVo.setConditions(Collections.singletonMap("roleId", (Object) roleId));
        return roleResources.andSearch(listVo);
    }

    /** the subsystem's resources as a tree */
    @Override
    public List<JsTreeNode> getAllResources(SysResourceVo vo) {
        return jsTree(find(Collections.singletonMap("subsysCode", vo.getSearch().getSubsysCode())), null);
    }

    private List<JsTreeNode> jsTree(List<SysResource> resources, Integer parentId) {
        List<JsTreeNode> nodes = new ArrayList<>();
        for (SysResource resource : resources) {
            if (Objects.equals(resource.getParentId(), parentId)) {
                JsTreeNode node = new JsTreeNode();
                node.setId(String.valueOf(resource.getId()));
                node.setText(resource.getName());
                node.setChildren(jsTree(resources, resource.getId()));
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** the menus the user's roles grant in the subsystem under parentId (null: roots), with their children if deep; none without a user */
    private List<TreeNode<VSysUserResource>> menus(SysResourceVo vo, Integer parentId, boolean deep) {
        if (vo.getSearch().getUserId() == null) {
            return new ArrayList<>();
        }
        return menuTree(grantedResources(Collections.singletonMap("userId", vo.getSearch().getUserId()), vo.getSearch().getSubsysCode()),
                parentId, deep);
    }

    private List<TreeNode<VSysUserResource>> menuTree(List<SysResource> resources, Integer parentId, boolean deep) {
        List<TreeNode<VSysUserResource>> nodes = new ArrayList<>();
        for (SysResource resource : resources) {
            if (Objects.equals(resource.getParentId(), parentId)) {
                VSysUserResource menu = new VSysUserResource();
                menu.setId(resource.getId());
                menu.setParentId(resource.getParentId());
                menu.setResourceName(resource.getName());
                menu.setResourceUrl(resource.getUrl());
                TreeNode<VSysUserResource> node = new TreeNode<>();
                node.setObject(menu);
                if (deep) {
                    node.setChildren(menuTree(resources, resource.getId(), true));
                }
                nodes.add(node);
            }
        }
        return nodes;
    }

    @Override
    public List<TreeNode<VSysUserResource>> getAllMenus(SysResourceVo vo) {
        return menus(vo, null, true);
    }

    @Override
    public List<TreeNode<VSysUserResource>> getRootMenus(SysResourceVo vo) {
        return menus(vo, null, false);
    }

    @Override
    public List<TreeNode<VSysUserResource>> getSubMenus(SysResourceVo vo) {
        return menus(vo, vo.getSearch().getParentId(), true);
    }

    /** replaces the role's role-resource rows of the subsystem by rows for the sent resource ids */
    @Override
    public Integer resetPermissions(SysResourceVo vo) {
        if (vo.getRoleId() == null) {
            return null;
        }
        Set<Integer> subsysIds = new HashSet<>();
        for (SysResource resource : find(Collections.singletonMap("subsysCode", vo.getSubsysCode()))) {
            subsysIds.add(resource.getId());
        }
        for (SysRoleResource roleResource : roleResourcesOf(vo.getRoleId())) {
            if (subsysIds.contains(roleResource.getResourceId())) {
                SysRoleResourceVo old = new SysRoleResourceVo();
                old.getSearch().setId(roleResource.getId());
                roleResources.delete(old);
            }
        }
        if (vo.getResourceIds() != null) {
            for (Integer resourceId : vo.getResourceIds()) {
                if (subsysIds.contains(resourceId)) {
                    SysRoleResourceVo added = new SysRoleResourceVo();
                    added.setResult(new SysRoleResource());
                    added.getResult().setRoleId(vo.getRoleId());
                    added.getResult().setResourceId(resourceId);
                    roleResources.insert(added);
                }
            }
        }
        return vo.getRoleId();
    }
}
