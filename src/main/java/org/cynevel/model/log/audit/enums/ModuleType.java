/*
 * Sub-module of an audit log; BaseLog copies the getCode() of the annotation's value into the
 * log's module type.
 */
package org.cynevel.model.log.audit.enums;

/**
 * 审计日志的子模块
 */
public enum ModuleType {
    /**
     * 未细分子模块
     */
    DEFAULT("default"),
    ;

    private String code;

    ModuleType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
