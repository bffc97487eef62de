/*
 * Department CRUD controller under /sysDept; BaseCrudController supplies every handler, typed here
 * for the department service, VOs, forms and the SysDept entity with Integer keys.
 */
package org.cynevel.web.security.privilege.controller;

import org.cynevel.iservice.security.privilege.ISysDeptService;
import org.cynevel.model.security.privilege.po.SysDept;
import org.cynevel.model.security.privilege.vo.SysDeptListVo;
import org.cynevel.model.security.privilege.vo.SysDeptVo;
import org.cynevel.web.controller.BaseCrudController;
import org.cynevel.web.security.privilege.form.SysDeptForm;
import org.cynevel.web.security.privilege.form.SysDeptSearchForm;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 部门 Controller
 */
@Controller
@RequestMapping("/sysDept")
public class SysDeptController extends
        BaseCrudController<ISysDeptService, SysDeptListVo, SysDeptVo, SysDeptSearchForm, SysDeptForm, SysDept, Integer> {

    @Override
    protected String getViewBasePath() {
        // Views resolve under this base path, the same one the resource and role-resource
        // controllers use.
        return "/security/privilege/";
    }
}
