/*
 * Base for CRUD controllers, without request mappings. It resolves its Dubbo service and entity
 * and form classes from the subclass's generic arguments by position. Public handlers (index,
 * init, list, view, create, edit, persist, delete) call protected do* hooks that subclasses may
 * override. They put the result in the model as "command" and return a view name built from
 * getViewBasePath() with an Index, View or Edit suffix, plus "Partial" for ajax requests. persist
 * and delete instead return a msg/state map. The generic order must match the subclass
 * declaration, because the indexes 0, 3, 4 and 5 are fixed.
 */
package org.cynevel.web.controller;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.exception.SystemException;
import org.cynevel.commons.lang.GenericTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.locale.LocaleTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.net.ServletTool;
import org.cynevel.commons.support._Module;
import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseVo;
import org.cynevel.web.support.IForm;
import org.cynevel.web.validation.form.annotation.FormModel;
import org.cynevel.web.validation.form.js.JsRuleCreator;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;

/**
 * 抽象的 Controller类，泛型接受业务Service接口，QueryForm查询表单，UpdateForm更新表单，Entity实体。
 *
 * 1）该类能自动实现保存和删除及新增任务的控制转向，<br>
 * 2）该类能自动生成查询条件表单和编辑表单的js验证规则<br>
 * 使用做法：子类继承后需要提供各种必须参数的实现方法，最顶部使用@Controller和@RequestMapping("/somepath/somecontroller)标识成控制器<br>
 * 然后方法上使用@RequestMapping，@ResponseBody来标记方法<br>
 * <br>
 * 视图转发规则：视图名为 getViewBasePath() 加 Index、View 或 Edit，ajax请求时再加 Partial 后缀<br>
 * @param <S>
 * @param <L>
 * @param <O>
 * @param <QF>
 * @param <SF>
 * @param <E>
 */
public abstract class NoMappingCrudController<S extends IBaseService, L extends BaseListVo, O extends BaseObjectVo, QF extends IForm, SF extends IForm, E extends IEntity<PK>, PK> {

    private static final Log LOG = LogFactory.getLog(NoMappingCrudController.class);

    /**
     * 子类提供请求的视图名前缀，根据规则自动找到各视图
     *
     * @return
     */
    protected abstract String getViewBasePath();

    /**
     * 通过dubbo获取S泛型的Service实例
     *
     * @return
     */
    protected S getService() {
        // Resolves the service class from the first generic argument on every call, then asks
        // DubboTool for an instance of it.
        return DubboTool.getService(getServiceClass());
    }

    /**
     * @return 返回当前index视图的视图名
     */
    private String getCurrentView() {
        // With a base path "sys/User" this gives "sys/UserIndex", and handlers append "Partial"
        // for ajax requests to get "sys/UserIndexPartial".
        return this.getViewBasePath() + "Index";
    }

    /**
     * @return 返回显示详情的视图名
     */
    private String getDetailViewName() {
        return this.getViewBasePath() + "View";
    }

    /**
     * @return 返回编辑模式的视图名
     */
    private String getEditViewName() {
        return this.getViewBasePath() + "Edit";
    }

    /**
     * 默认为Edit，如果有特殊需要可重载该方法
     *
     * @return 返回新增模式的视图名
     */
    protected String getCreateViewName() {
        // Shares the Edit view with edit, so one template must handle both a blank entity and a
        // loaded one.
        return this.getViewBasePath() + "Edit";
    }

    /**
     * 查询详情
     */
    protected O doView(O objectVo, Model model) {
        // The service loads by the criteria in objectVo, whose search id the caller has already
        // set; the returned object replaces the incoming one.
        objectVo = (O) getService().get(objectVo);//加载当前选中实体
        return objectVo;
    }

    protected O doEdit(O objectVo, Model model) {
        // 可联合查询其他信息
        objectVo = (O) getService().get(objectVo);//加载当前选中实体
        return objectVo;
    }

    protected void doDelete(O objectVo) {
        // Only the success flag is set here; delete fills in messages afterwards.
        boolean success = getService().delete(objectVo);
        objectVo.setSuccess(success);
    }

    /**
     * model 跟随ajax域的视图转发数据（参数）
     *
     * @param listVo
     * @param model
     */
    protected void doInit(L listVo, Model model) {

    }

    /**
     * list列表查询
     *
     * @param listVo
     * @param model
     */
    protected L doList(L listVo, QF form, BindingResult result, Model model) {
        // The service returns the populated list vo, which replaces the bound one; form and result
        // are available to overrides but unused here.
        listVo = (L) getService().search(listVo);
        return listVo;
    }

    /**
     * 创建实体
     *
     * @param objectVo
     * @param model
     */
    protected O doCreate(O objectVo, Model model) {
        // Needs an accessible no-argument constructor on the entity class; if instantiation fails
        // the error is logged and objectVo is returned with its result left as it was.
        try {
            E entity = getEntityClass().newInstance();
            objectVo.setResult(entity);
        } catch (Exception e) {
            LOG.error(e);
        }
        return objectVo;
    }

    protected O doPersist(O objectVo) {
        // Persisting only goes ahead when the incoming vo already reports success; otherwise it is
        // returned untouched.
        if (!objectVo.isSuccess()) {
            return objectVo;
        }
        // The result entity must be non-null here, since its id decides between insert and update.
        Object id = objectVo.getResult().getId();
        // Keeps the original vo so a failure can still be reported when the service returns null.
        O sent = objectVo;
        // An id of null or whitespace such as " " means a new record and goes to doSave; any other
        // value, such as 42, goes to doUpdate.
        if (id == null || "".equals(id.toString().trim())) {
            objectVo = doSave(objectVo);
        } else {
            objectVo = doUpdate(objectVo);
        }
        if (objectVo == null) { // 服务未返回结果，保存失败
            sent.setSuccess(false);
            return sent;
        }
        // After a service call, success is decided only by the error message: a blank errMsg
        // counts as success.
        objectVo.setSuccess(StringTool.isBlank(objectVo.getErrMsg()));
        return objectVo;
    }

    protected O doSave(O objectVo) {
        return (O) getService().insert(objectVo);
    }

    protected O doUpdate(O objectVo) {
        return (O) getService().update(objectVo);
    }


    /**
     * 获取子类的第6个泛型参数类型
     *
     * @return
     */
    private Class<E> getEntityClass() {
        // Index 5 is zero-based, so this is the sixth type argument E; the getters below use index
        // 3 for QF, 4 for SF and 0 for S in the same way.
        Class<?> clazz = GenericTool.getSuperClassGenricType(getClass(), 5);
        if (!IEntity.class.isAssignableFrom(clazz)) {
            throw new SystemException("继承BaseCrudController的子类的第6个泛型参数类型必须为实现IEntity接口的实体类！");
        }
        return (Class<E>) clazz;
    }

    /**
     * 获取子类的第4个泛型参数类型
     *
     * @return
     */
    private Class<E> getQueryFormClass() {
        Class<?> clazz = GenericTool.getSuperClassGenricType(getClass(), 3);
        if (!IForm.class.isAssignableFrom(clazz)) {
            throw new SystemException("继承BaseCrudController的子类的第4个泛型参数类型必须为实现IForm接口的实体类！");
        }
        return (Class<E>) clazz;
    }

    /**
     * 获取子类的第5个泛型参数类型
     *
     * @return
     */
    private Class<E> getFormClass() {
        Class<?> clazz = GenericTool.getSuperClassGenricType(getClass(), 4);
        if (!IForm.class.isAssignableFrom(clazz)) {
            throw new SystemException("继承BaseCrudController的子类的第5个泛型参数类型必须为实现IForm接口的实体类！");
        }
        return (Class<E>) clazz;
    }

    /**
     * 获取子类的第一个泛型参数
     *
     * @return
     */
    private Class<S> getServiceClass() {
        Class<?> clazz = GenericTool.getSuperClassGenricType(getClass(), 0);
        if (!IBaseService.class.isAssignableFrom(clazz)) {
            throw new SystemException("继承BaseCrudController的子类的第1个泛型参数类型必须为实现IBaseService接口的实体类！");
        }
        return (Class<S>) clazz;
    }

    /**
     * Throws only when both the explicit id and the search id are null or blank; one of them is
     * enough.
     */
    private void checkId(Object id, Object searchId) {
        if ((id == null || StringTool.isBlank(id.toString())) && (searchId == null || StringTool.isBlank(searchId.toString()))) {
            throw new SystemException("加载实体时id参数必须指定！");
        }
    }

    /**
     * 首页视图
     */
    public String index(HttpServletRequest request, HttpServletResponse response) {
        // isAjaxSoulRequest decides between the full page and its Partial fragment; the same rule
        // repeats in every view-returning handler.
        if (ServletTool.isAjaxSoulRequest(request)) {
            return this.getCurrentView() + "Partial";
        }
        return this.getCurrentView();
    }

    /**
     * 加载列表初始状态
     *
     * @param listVo
     * @param request
     * @param response
     * @param model
     * @return
     */
    public String init(L listVo, HttpServletRequest request, HttpServletResponse response, Model model) {
        // The hook runs before listVo is exposed as "command", so overrides can fill it or add
        // other model attributes.
        doInit(listVo, model);
        model.addAttribute("command", listVo);
        if (ServletTool.isAjaxSoulRequest(request)) {
            return this.getCurrentView() + "Partial";
        }
        return this.getCurrentView();
    }

    /**
     * @param listVo   分页信息
     * @param form     查询表单
     * @param result   查询表单错误结果信息
     * @param model
     * @param request
     * @param response
     * @return
     */
    public String list(L listVo, @FormModel("search") @Valid QF form, BindingResult result, Model model, HttpServletRequest request, HttpServletResponse response) {
        String method = request.getMethod();
        boolean pass = false;
        // A GET with no parameters at all is the first page load, so binding errors on the empty
        // search form are ignored; for example, "GET /list?name=" is not treated this way because
        // it has a parameter.
        if ("GET".equals(method) && request.getParameterMap().isEmpty()) {
            pass = true;// 第一次查询不需要进行错误检测
        }
        if (!pass && result.hasErrors()) {
            // With validation errors the handler returns null instead of a view name and skips the
            // search.
            return null;
        }
        L cmd = doList(listVo, form, result, model);
        model.addAttribute("command", cmd);
        if (ServletTool.isAjaxSoulRequest(request)) {
            return this.getCurrentView() + "Partial";
        }
        // 添加验证Form
        cmd.setValidateRule(JsRuleCreator.create(getQueryFormClass(), "search"));
        return this.getCurrentView();
    }

    /**
     * 详情页面
     *
     * @param objectVo
     * @param id
     * @param model
     * @param request
     * @param response
     * @return
     */
    public String view(O objectVo, PK id,// 查询
                       Model model, HttpServletRequest request, HttpServletResponse response) {
        // checkResult runs before loading so that objectVo always has a result entity; an explicit
        // id parameter then overrides any search id bound from the request.
        checkId(id, objectVo.getSearch().getId());
        checkResult(objectVo);
        if (id != null) {
            objectVo.getSearch().setId(id);
        }
        objectVo = doView(objectVo, model);
        model.addAttribute("command", objectVo);
        if (ServletTool.isAjaxSoulRequest(request)) {
            return this.getDetailViewName() + "Partial";
        }
        return this.getDetailViewName();
    }

    /**
     * 创建页面，默认的form表单为result
     *
     * @param objectVo
     * @param model
     * @param request
     * @param response
     * @return
     */
    public String create(O objectVo, Model model,

                         HttpServletRequest request, HttpServletResponse response) {
        objectVo = doCreate(objectVo, model);
        model.addAttribute("command", objectVo);
        if (ServletTool.isAjaxSoulRequest(request)) {
            return this.getCreateViewName() + "Partial";
        }
        // Validation rules come from the SF form class under the "result" prefix, matching the
        // prefix persist binds.
        objectVo.setValidateRule(JsRuleCreator.create(getFormClass(), "result"));
        return this.getCreateViewName();
    }

    /**
     * 编辑页面，默认的form表单为result
     *
     * @param objectVo
     * @param id
     * @param model
     * @param request
     * @param response
     * @return
     */
    public String edit(O objectVo, PK id, Model model, HttpServletRequest request, HttpServletResponse response) {
        checkId(id, objectVo.getSearch().getId());
        checkResult(objectVo);
        if (id != null) {
            objectVo.getSearch().setId(id);
        }
        objectVo = doEdit(objectVo, model);
        model.addAttribute("command", objectVo);
        if (ServletTool.isAjaxSoulRequest(request)) {
            return this.getEditViewName() + "Partial";
        }
        objectVo.setValidateRule(JsRuleCreator.create(getFormClass(), "result"));
        return this.getEditViewName();
    }

    //------------------------  保存 异步返回json  -------------------------------//

    /**
     *
     * @param objectVo
     * @param form    表单提交实体
     * @param result    提交实体的表单验证
     * @return      返回提示信息
     */
    public Map persist(O objectVo, @FormModel("result") @Valid SF form, BindingResult result) {

        // With binding errors the vo is marked failed and the service is never called;
        // getVoMessage then supplies the default failure text.
        if (!result.hasErrors()) {
            objectVo = doPersist(objectVo);
        } else {
            objectVo.setSuccess(false);
        }
        return getVoMessage(objectVo);
    }

    //------------------------ 删除 async -------------------------------//

    /**
     *
     * @param objectVo
     * @return    返回提示信息
     */
    public Map delete(O objectVo, PK id) {
        checkId(id, objectVo.getSearch().getId());
        checkResult(objectVo);
        if (id != null) {
            objectVo.getSearch().setId(id);
        }
        doDelete(objectVo);
        // Delete-specific texts are set here first; because okMsg or errMsg is then non-blank,
        // getVoMessage keeps them instead of the save texts.
        if (objectVo.isSuccess() && StringTool.isBlank(objectVo.getOkMsg())) {
            objectVo.setOkMsg(LocaleTool.tranMessage(_Module.COMMON, "delete.success"));
        } else if (!objectVo.isSuccess() && StringTool.isBlank(objectVo.getErrMsg())) {
            objectVo.setErrMsg(LocaleTool.tranMessage(_Module.COMMON, "delete.failed"));
        }
        return getVoMessage(objectVo);
    }

    protected Map getVoMessage(BaseVo baseVo) {
        // Capacity 2 with load factor 1 holds exactly the two entries without resizing.
        Map<String, Object> map = new HashMap<>(2, 1);
        // Fills in a default only when the matching message is blank; for example, a successful vo
        // with no okMsg gets the "save.success" text.
        if (baseVo.isSuccess() && StringTool.isBlank(baseVo.getOkMsg())) {
            baseVo.setOkMsg(LocaleTool.tranMessage(_Module.COMMON, "save.success"));
        } else if (!baseVo.isSuccess() && StringTool.isBlank(baseVo.getErrMsg())) {
            baseVo.setErrMsg(LocaleTool.tranMessage(_Module.COMMON, "save.failed"));
        }
        // okMsg takes priority whenever it is non-blank, even if the vo reports failure.
        map.put("msg", StringTool.isNotBlank(baseVo.getOkMsg()) ? baseVo.getOkMsg() : baseVo.getErrMsg());
        map.put("state", baseVo.isSuccess());
        return map;
    }

    protected Map getSuccessMessage() {
        Map<String, Object> map = new HashMap<>(2, 1);
        map.put("msg", LocaleTool.tranMessage(_Module.COMMON, "save.success"));
        map.put("state", true);
        return map;
    }

    protected Map getErrorMessage() {
        Map<String, Object> map = new HashMap<>(2, 1);
        map.put("msg", LocaleTool.tranMessage(_Module.COMMON, "save.failed"));
        map.put("state", false);
        return map;
    }

    /**
     * result为空时自动创建实体实例
     *
     * @param objectVo
     */
    protected void checkResult(O objectVo) {
        // Reflection failures are only printed, leaving result null.
        if (objectVo.getResult() == null) {
            try {
                objectVo.setResult(getEntityClass().newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

}
