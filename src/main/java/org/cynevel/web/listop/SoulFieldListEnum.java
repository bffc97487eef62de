/*
 * Supplies IListOpEnum constants whose class name comes from the referenced model class and
 * becomes part of ListOpTool cache keys.
 */
package org.cynevel.web.listop;

import org.cynevel.model.security.privilege.po.SysRole;

/**
 * soul支撑的字段列表枚举
 * <p/>
 */
public enum SoulFieldListEnum implements IListOpEnum {
    CLASS_SYSROLE(SysRole.class.getName()),
    ;

    private String className;

    SoulFieldListEnum(String className) {
        this.className = className;
    }

    @Override
    public String getClassName() {
        return className;
    }
}
