package org.cynevel.stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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

    private List<SysResource> grantedResources(Map<String, Object> user, String subsysCode) {
        VSysUserRoleListVo userRoleVo = new VSysUserRoleListVo();
        userRoleVo.setConditions(user);
        Set<Integer> resourceIds = new HashSet<>();
        for (VSysUserRole userRole : userRoles.andSearch(userRoleVo)) {
            Map<String, Object> role = new HashMap<>();
            role.put("roleId", userRole.getRoleId());
            SysRoleResourceListVo roleResourceVo = new SysRoleResourceListVo();
            roleResourceVo.setConditions(role);
            for (SysRoleResource roleResource : roleResources.andSearch(roleResourceVo)) {
                resourceIds.add(roleResource.getResourceId());
            }
        }
        Map<String, Object> subsys = new HashMap<>();
        subsys.put("subsysCode", subsysCode);
        List<SysResource> granted = new ArrayList<>();
        for (SysResource resource : find(subsys)) {
            if (resourceIds.contains(resource.getId())) {
                granted.add(resource);
            }
        }
        return granted;
    }

    @Override
    public List<JsTreeNode> getAllResources(SysResourceVo vo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<TreeNode<VSysUserResource>> getAllMenus(SysResourceVo vo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<TreeNode<VSysUserResource>> getRootMenus(SysResourceVo vo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<TreeNode<VSysUserResource>> getSubMenus(SysResourceVo vo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer resetPermissions(SysResourceVo vo) {
        throw new UnsupportedOperationException();
    }
}
