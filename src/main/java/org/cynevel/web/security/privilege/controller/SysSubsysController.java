/*
 * Serves the /sysSubsys URL space through the inherited BaseCrudController, typed with the
 * subsystem service, list and detail value objects, search and edit forms, the SysSubsys entity
 * and Integer ids. Its only own code supplies "/security/privilege/" as the view base path.
 */
package org.cynevel.web.security.privilege.controller;

import org.cynevel.iservice.security.privilege.ISysSubsysService;
import org.cynevel.model.security.privilege.po.SysSubsys;
import org.cynevel.model.security.privilege.vo.SysSubsysListVo;
import org.cynevel.model.security.privilege.vo.SysSubsysVo;
import org.cynevel.web.controller.BaseCrudController;
import org.cynevel.web.security.privilege.form.SysSubsysForm;
import org.cynevel.web.security.privilege.form.SysSubsysSearchForm;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/sysSubsys")
public class SysSubsysController extends BaseCrudController<ISysSubsysService, SysSubsysListVo, SysSubsysVo
        , SysSubsysSearchForm, SysSubsysForm,
        SysSubsys, Integer> {
    @Override
    protected String getViewBasePath() {
        return "/security/privilege/";
    }
}
