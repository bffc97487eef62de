/*
 * CRUD controller under /sysRoleResource for the mapping between roles and resources.
 * BaseCrudController supplies every handler, typed here for SysRoleResource with Integer keys, and
 * only the view base path is overridden.
 */
package org.cynevel.web.security.privilege.controller;

import org.cynevel.iservice.security.privilege.ISysRoleResourceService;
import org.cynevel.model.security.privilege.po.SysRoleResource;
import org.cynevel.model.security.privilege.vo.SysRoleResourceListVo;
import org.cynevel.model.security.privilege.vo.SysRoleResourceVo;
import org.cynevel.web.controller.BaseCrudController;
import org.cynevel.web.security.privilege.form.SysRoleResourceForm;
import org.cynevel.web.security.privilege.form.SysRoleResourceSearchForm;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 角色菜单 Controller
 */
@Controller
@RequestMapping("/sysRoleResource")
public class SysRoleResourceController extends
        BaseCrudController<ISysRoleResourceService, SysRoleResourceListVo, SysRoleResourceVo, SysRoleResourceSearchForm, SysRoleResourceForm, SysRoleResource,Integer> {
    @Override
    protected String getViewBasePath() {
        // Views for this mapping sit beside the department and resource views under the same base
        // path.
        return "/security/privilege/";
    }

}
