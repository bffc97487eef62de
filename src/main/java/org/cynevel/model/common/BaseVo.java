/*
 * Base of the value objects passed to services: it owns the search object, the success flag with
 * its ok and error messages, a validation rule string, and the context parameter and data source
 * id. The constructor creates the search object itself. Subclasses must therefore fix their
 * generic types, and the search type needs an accessible no-argument constructor.
 */
package org.cynevel.model.common;

import java.io.Serializable;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.commons.lang.GenericTool;

/**
 * 值对象基类：查询对象、操作结果与提示信息、前端验证规则、上下文参数及数据源
 *
 * @param <S> 查询对象类型
 */
public abstract class BaseVo<S extends IEntity> implements Serializable {

    private S search;
    /**
     * Starts true, so a value object counts as successful until code sets it to false.
     */
    private boolean success = true;
    private String okMsg;
    private String errMsg;
    private String validateRule;
    private ContextParam contextParam;
    private String dataSourceId;

    protected BaseVo() {
        // searchTypeIndex() runs here, before any subclass field is initialized, so overrides must
        // return a constant. For NoticeContactWayVo, index 1 of its declared superclass is
        // NoticeContactWaySo.
        Class<?> searchClass = GenericTool.getSuperClassGenricType(getClass(), searchTypeIndex());
        try {
            // Any failure here, such as a missing no-argument constructor or an abstract search
            // type, is rethrown as IllegalStateException naming the class.
            search = (S) searchClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("无法创建查询对象: " + searchClass, e);
        }
    }

    /**
     * @return 子类泛型参数中查询对象的位置
     */
    protected abstract int searchTypeIndex();

    public S getSearch() {
        return search;
    }

    public void setSearch(S search) {
        this.search = search;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOkMsg() {
        return okMsg;
    }

    public void setOkMsg(String okMsg) {
        this.okMsg = okMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getValidateRule() {
        return validateRule;
    }

    public void setValidateRule(String validateRule) {
        this.validateRule = validateRule;
    }

    /**
     * These accessors start with an underscore, so they do not match the JavaBeans get/set
     * pattern. Introspection-based tools therefore do not see contextParam or dataSourceId as
     * properties.
     */
    public ContextParam _getContextParam() {
        return contextParam;
    }

    public void _setContextParam(ContextParam contextParam) {
        this.contextParam = contextParam;
    }

    public String _getDataSourceId() {
        return dataSourceId;
    }

    public void _setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }
}
