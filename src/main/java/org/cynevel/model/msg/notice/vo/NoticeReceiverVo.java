/*
 * Serializable query input for finding notice recipients: it maps each group-definition table name
 * to the set of group IDs in that table, and carries a context parameter and a data source ID. The
 * map is stored by reference, so changes a caller makes to it after setting show up here.
 */
package org.cynevel.model.msg.notice.vo;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.init.context.ContextParam;

/**
 * 查询通知接收者用户的值对象：各群组定义表及其群组ID，及上下文参数与数据源
 */
public class NoticeReceiverVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 群组定义表 -> 该表中的群组ID */
    private Map<String, Set<Integer>> tableGroupIdsMap;
    /**
     * Context and data source are reached only through the underscore-prefixed accessors below,
     * not through standard getX/setX names.
     */
    private ContextParam contextParam;
    private String dataSourceId;

    public Map<String, Set<Integer>> getTableGroupIdsMap() {
        return tableGroupIdsMap;
    }

    public void setTableGroupIdsMap(Map<String, Set<Integer>> tableGroupIdsMap) {
        this.tableGroupIdsMap = tableGroupIdsMap;
    }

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
