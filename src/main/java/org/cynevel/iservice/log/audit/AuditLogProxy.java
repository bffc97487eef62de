/*
 * Sends lists of audit logs to one of two services given at construction: doSysLog to the system
 * audit log service and doBussLog to the audit service.
 */
package org.cynevel.iservice.log.audit;

import java.util.List;

import org.cynevel.iservice.sys.ISysAuditLogService;
import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 审计日志的提交代理：系统日志交给系统审计日志服务，业务日志交给业务审计日志服务
 */
public class AuditLogProxy {

    private IAuditService auditService;
    private ISysAuditLogService sysAuditLogService;

    public AuditLogProxy(IAuditService auditService, ISysAuditLogService sysAuditLogService) {
        this.auditService = auditService;
        this.sysAuditLogService = sysAuditLogService;
    }

    /**
     * 逐条提交给系统审计日志服务
     */
    public void doSysLog(List<SysAuditLog> logs) {
        // Entries are submitted one by one in list order. If a submit throws, earlier entries stay
        // submitted and the rest are skipped.
        for (SysAuditLog log : logs) {
            sysAuditLogService.submit(log);
        }
    }

    /**
     * 逐条提交给业务审计日志服务
     */
    public void doBussLog(List<SysAuditLog> logs) {
        for (SysAuditLog log : logs) {
            auditService.submit(log);
        }
    }
}
