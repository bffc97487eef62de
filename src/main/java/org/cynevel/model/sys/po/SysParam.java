/*
 * System-parameter entity in which each row keys a text value by module and parameter code, with
 * its own Integer id. Values are plain strings, so any conversion to a number or flag happens
 * outside this class, and nothing here requires a module and code pair to appear only once.
 */
package org.cynevel.model.sys.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 系统参数
 */
public class SysParam implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 模块 */
    private String module;
    /** 参数编码 */
    private String paramCode;
    /** 参数值 */
    private String paramValue;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
