/*
 * Turns the mapping-free CRUD base into a routable controller. Each override only adds a Spring
 * @RequestMapping path and delegates to the same method in NoMappingCrudController. The paths are
 * relative to whatever class-level mapping the concrete subclass declares, so a subclass mapped at
 * "/x" serves "/x/index", "/x/list", "/x/persist" and so on. Subclasses that need different paths
 * can extend NoMappingCrudController directly instead.
 */
package org.cynevel.web.controller;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.web.support.IForm;
import org.cynevel.web.validation.form.annotation.FormModel;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 抽象的Controller类，泛型接受业务Service接口，QueryForm查询表单，Bean普通JavaBean，Entity,IEntity泛型。自动实现保存和删除及新增任务
 * 使用做法：子类继承后需要提供各种必须参数的实现方法，最顶部使用@Controller和@RequestMapping("/somepath/somecontroller)标识成控制器
 * 然后方法上使用@RequestMapping，@ResponseBody来标记方法
 *
 */
public abstract class BaseCrudController<S extends IBaseService, L extends BaseListVo, O extends BaseObjectVo, QF extends IForm, SF extends IForm, E extends IEntity<PK>, PK>
        extends NoMappingCrudController<S, L, O, QF, SF, E, PK> {

    /**
     * Returns the index view name, with a Partial suffix for ajax requests.
     */
    @Override
    @RequestMapping("/index")
    public String index(HttpServletRequest request, HttpServletResponse response) {
        return super.index(request, response);
    }

    @Override
    @RequestMapping("/init")
    public String init(L listVo, HttpServletRequest request, HttpServletResponse response, Model model) {
        return super.init(listVo, request, response, model);
    }

    /**
     * The query form is bound under the "search" prefix and validated; errors arrive in result,
     * which the base method may ignore for a first parameterless GET.
     */
    @Override
    @RequestMapping("/list")
    public String list(L listVo, @FormModel("search") @Valid QF form, BindingResult result, Model model, HttpServletRequest request, HttpServletResponse response) {
        return super.list(listVo, form, result, model, request, response);
    }

    /**
     * Either the id parameter or the search id inside objectVo must be present, otherwise the base
     * method throws.
     */
    @Override
    @RequestMapping("/view")
    public String view(O objectVo, PK id, Model model, HttpServletRequest request, HttpServletResponse response) {

        return super.view(objectVo, id, model, request, response);
    }

    @Override
    @RequestMapping("/create")
    public String create(O objectVo, Model model, HttpServletRequest request, HttpServletResponse response) {
        return super.create(objectVo, model, request, response);
    }

    @Override
    @RequestMapping("/edit")
    public String edit(O objectVo, PK id, Model model, HttpServletRequest request, HttpServletResponse response) {
        return super.edit(objectVo, id, model, request, response);
    }

    /**
     * Returns a map with "msg" and "state" as the response body instead of a view; the submitted
     * form is bound under the "result" prefix.
     */
    @Override
    @RequestMapping("/persist")
    @ResponseBody
    public Map persist(O objectVo, @FormModel("result") @Valid SF form, BindingResult result) {
        return super.persist(objectVo, form, result);
    }

    /**
     * Like persist, answers with the msg/state map; the id rule is the same as for view and edit.
     */
    @Override
    @RequestMapping("/delete")
    @ResponseBody
    public Map delete(O objectVo, PK id) {

        return super.delete(objectVo, id);
    }
}
