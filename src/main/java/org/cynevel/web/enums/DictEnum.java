/*
 * Dictionary keys pairing a business module with a dictionary type string; both entries belong to
 * the COMMON module, and COMMON carries an empty type.
 */
package org.cynevel.web.enums;

import org.cynevel.commons.dict.IDictEnum;
import org.cynevel.commons.support.IModule;
import org.cynevel.commons.support._Module;

public enum DictEnum implements IDictEnum {
    // 通用配置项，type 如果通用，可以空，或继承系统字典，即:模块名_类型
    COMMON(_Module.COMMON, ""),
    COMMON_LANGUAGE(_Module.COMMON, "language"),
    ;


    /**
     * 业务模块
     */
    private IModule module;
    /**
     * 字典类型
     */
    private String type;

    /**
     * Both fields are set once here and are never reassigned anywhere in this enum.
     */
    DictEnum(_Module module, String type) {
        this.module = module;
        this.type = type;
    }

    @Override
    public IModule getModule() {
        return module;
    }

    @Override
    public String getType() {
        return type;
    }
}
