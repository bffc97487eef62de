/*
 * Ways an operation can happen; each constant carries only the display text that getTrans()
 * returns.
 */
package org.cynevel.model.log.audit.enums;

/**
 * 操作方式，如会话被踢出的原因
 */
public enum OpMode {
    /**
     * 系统自动
     */
    AUTO("自动"),
    ;

    private String trans;

    OpMode(String trans) {
        this.trans = trans;
    }

    /**
     * @return 操作方式的显示文本
     */
    public String getTrans() {
        return trans;
    }
}
