package org.cynevel.stubs;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.Pair;
import org.cynevel.iservice.passport.IPassportService;
import org.cynevel.model.passport.vo.PassportVo;
import org.cynevel.model.security.privilege.po.SysResource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the passport service: a user's permissions are those of the resources their roles grant.
 */
@Component
public class PassportService implements IPassportService {

    @Autowired
    private SysResourceService sysResourceService;

    @Override
    public Map<String, Pair<String, Boolean>> findPermissionMapping(PassportVo vo) {
        Map<String, Pair<String, Boolean>> mapping = new HashMap<>();
        for (SysResource resource : resources(vo)) {
            if (resource.getUrl() != null) {
                mapping.put(resource.getUrl(), new Pair<>(resource.getPermission(), true));
            }
        }
        return mapping;
    }

    @Override
    public Set<String> findPermissions(PassportVo vo) {
        Set<String> permissions = new LinkedHashSet<>();
        for (SysResource resource : resources(vo)) {
            if (resource.getPermission() != null) {
                permissions.add(resource.getPermission());
            }
        }
        return permissions;
    }

    private List<SysResource> resources(PassportVo vo) {
        return sysResourceService.userResources(vo.getSearch().getUsername(), vo.getSearch().getUserType(),
                vo.getSearch().getSiteId(), vo.getSearch().getSubsysCode());
    }
}
