/*
 * Serves data-dictionary records under /sysDict by binding the generic CRUD controller to the
 * dictionary service, view objects, forms, entity and an Integer key. All request handling is
 * inherited from the base class.
 */
package org.cynevel.web.sys.controller;

import org.cynevel.iservice.sys.ISysDictService;
import org.cynevel.model.sys.po.SysDict;
import org.cynevel.model.sys.vo.SysDictListVo;
import org.cynevel.model.sys.vo.SysDictVo;
import org.cynevel.web.controller.BaseCrudController;
import org.cynevel.web.sys.form.SysDictForm;
import org.cynevel.web.sys.form.SysDictSearchForm;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 数据字典
 * 
 */
@Controller
@RequestMapping(value = "/sysDict")
public class SysDictController extends BaseCrudController<ISysDictService, SysDictListVo, SysDictVo, SysDictSearchForm, SysDictForm, SysDict, Integer> {


    /**
     * Returns the same /sys/ view base path as the other system controllers in this package.
     */
    @Override
    protected String getViewBasePath() {
        return "/sys/";
    }
}
