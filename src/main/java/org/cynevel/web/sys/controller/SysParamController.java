/*
 * Serves system-parameter records under /sysParam by binding the generic CRUD controller to the
 * parameter service, view objects, forms, entity and an Integer key. All request handling is
 * inherited from the base class.
 */
package org.cynevel.web.sys.controller;

import org.cynevel.iservice.sys.ISysParamService;
import org.cynevel.model.sys.po.SysParam;
import org.cynevel.model.sys.vo.SysParamListVo;
import org.cynevel.model.sys.vo.SysParamVo;
import org.cynevel.web.controller.BaseCrudController;
import org.cynevel.web.sys.form.SysParamForm;
import org.cynevel.web.sys.form.SysParamSearchForm;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 系统参数
 * 
 */
@Controller
@RequestMapping(value = "/sysParam")
public class SysParamController extends BaseCrudController<ISysParamService, SysParamListVo, SysParamVo, SysParamSearchForm, SysParamForm, SysParam, Integer> {


    /**
     * Returns the same /sys/ view base path as the other system controllers in this package.
     */
    @Override
    protected String getViewBasePath() {
        return "/sys/";
    }
}
