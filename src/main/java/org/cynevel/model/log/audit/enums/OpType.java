/*
 * Audit operation types, each with a numeric code string and display text. BaseLog parses the code
 * with Integer.valueOf, so any new constant needs a code that parses as an int.
 */
package org.cynevel.model.log.audit.enums;

/**
 * 审计日志的操作类型，编码为数字
 */
public enum OpType {
    /**
     * 查询
     */
    QUERY("1", "查询"),
    /**
     * 新增
     */
    CREATE("2", "新增"),
    /**
     * 修改
     */
    UPDATE("3", "修改"),
    /**
     * 删除
     */
    DELETE("4", "删除"),
    ;

    private String code;
    private String trans;

    OpType(String code, String trans) {
        this.code = code;
        this.trans = trans;
    }

    public String getCode() {
        return code;
    }

    /**
     * @return 操作类型的显示文本
     */
    public String getTrans() {
        return trans;
    }
}
