/*
 * Role CRUD controller under /sysRole; BaseCrudController supplies every handler, and only the
 * view location is set here.
 */
package org.cynevel.web.security.privilege.controller;

import org.cynevel.iservice.security.privilege.ISysRoleService;
import org.cynevel.model.security.privilege.po.SysRole;
import org.cynevel.model.security.privilege.vo.SysRoleListVo;
import org.cynevel.model.security.privilege.vo.SysRoleVo;
import org.cynevel.web.controller.BaseCrudController;
import org.cynevel.web.security.privilege.form.SysRoleForm;
import org.cynevel.web.security.privilege.form.SysRoleSearchForm;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 角色 Controller
 */
@Controller
@RequestMapping("/sysRole")
public class SysRoleController extends
        BaseCrudController<ISysRoleService, SysRoleListVo, SysRoleVo, SysRoleSearchForm, SysRoleForm, SysRole,Integer> {
    @Override
    protected String getViewBasePath() {
        // Role views resolve under "/privilege/", unlike the "/security/privilege/" used by the
        // department, resource and role-resource controllers.
        return "/privilege/";
    }

}
