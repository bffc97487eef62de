/*
 * Serves /sysUser through BaseCrudController, typed for the user service, list and detail value
 * objects, forms, the SysUser entity and Integer ids. Its view base path is "/privilege/", which
 * lacks the "/security" segment that the subsystem controller's path has.
 */
package org.cynevel.web.security.privilege.controller;

import org.cynevel.iservice.security.privilege.ISysUserService;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.vo.SysUserListVo;
import org.cynevel.model.security.privilege.vo.SysUserVo;
import org.cynevel.web.controller.BaseCrudController;
import org.cynevel.web.security.privilege.form.SysUserForm;
import org.cynevel.web.security.privilege.form.SysUserSearchForm;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/sysUser")
public class SysUserController extends BaseCrudController<ISysUserService, SysUserListVo, SysUserVo
        , SysUserSearchForm, SysUserForm,
        SysUser, Integer> {
    @Override
    protected String getViewBasePath() {
        return "/privilege/";
    }
}
