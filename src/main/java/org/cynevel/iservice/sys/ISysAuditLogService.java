package org.cynevel.iservice.sys;

import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 系统审计日志服务
 */
public interface ISysAuditLogService {

    /**
     * 提交一条审计日志
     */
    void submit(SysAuditLog log);
}
