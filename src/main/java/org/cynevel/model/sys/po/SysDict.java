/*
 * Dictionary entry entity. Rows are grouped by module and dictionary type, and within a group each
 * dictionary code maps to a text value, so a lookup needs module, type and code together. Nothing
 * here requires a code to appear only once per group.
 */
package org.cynevel.model.sys.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 数据字典：按模块和字典类型分组，按字典码取值
 */
public class SysDict implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 模块 */
    private String module;
    /** 字典类型 */
    private String dictType;
    /** 字典码 */
    private String dictCode;
    /** 字典值 */
    private String dictValue;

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

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    /**
     * Values are plain strings, so any conversion to another type happens outside this class.
     */
    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
