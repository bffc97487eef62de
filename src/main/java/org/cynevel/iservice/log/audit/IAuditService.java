package org.cynevel.iservice.log.audit;

import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 业务审计日志服务
 */
public interface IAuditService {

    /**
     * 提交一条审计日志
     */
    void submit(SysAuditLog log);
}
