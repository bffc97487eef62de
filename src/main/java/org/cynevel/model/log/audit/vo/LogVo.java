/*
 * Collects the audit logs of one request. The constructor requires the first log, and getLogs
 * returns the live list, so callers add further logs to it directly.
 */
package org.cynevel.model.log.audit.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次请求中记下的审计日志
 */
public class LogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BaseLog> logs = new ArrayList<>();

    public LogVo(BaseLog log) {
        logs.add(log);
    }

    public List<BaseLog> getLogs() {
        return logs;
    }
}
