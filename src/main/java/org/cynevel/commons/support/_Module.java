/*
 * Defines the common module as an IModule with code common and no parent. IModuleTool therefore
 * yields common for it, and LocaleTool reads its texts under module common.
 */
package org.cynevel.commons.support;

/**
 * 公共模块
 */
public enum _Module implements IModule {
    COMMON("common", null),
    ;

    private String code;
    private IModule parent;

    _Module(String code, IModule parent) {
        this.code = code;
        this.parent = parent;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public IModule getParent() {
        return parent;
    }
}
