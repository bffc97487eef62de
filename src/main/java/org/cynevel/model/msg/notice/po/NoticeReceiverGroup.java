/*
 * Entity giving a receiver group category by its code, together with the name of the table that
 * defines groups of that category. The table name is a plain string and is not checked here.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 通知接收者群组：群组类别及定义该类群组的数据表
 */
public class NoticeReceiverGroup implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 群组类别编码 */
    private String type;
    /** 群组的定义表 */
    private String defineTable;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefineTable() {
        return defineTable;
    }

    public void setDefineTable(String defineTable) {
        this.defineTable = defineTable;
    }
}
