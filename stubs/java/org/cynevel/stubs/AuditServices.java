package org.cynevel.stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cynevel.commons.bean.BeanTool;
import org.cynevel.iservice.log.audit.IAuditService;
import org.cynevel.iservice.sys.ISysAuditLogService;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.web.log.audit.AuditLogTool;
import org.springframework.stereotype.Component;

/**
 * Stand-ins for the audit-log services (business audit logs and system audit logs), which a deployment
 * reaches remotely: each keeps the logs it is given and prints each one, with its description rendered.
 */
public class AuditServices {

    public abstract static class KeptLogs {
        private final List<SysAuditLog> logs = new CopyOnWriteArrayList<>();

        public void submit(SysAuditLog log) {
            logs.add(log);
            String desc = AuditLogTool.formatLogDesc(BeanTool.copyProperties(log, SysAuditLog.class));
            try {
                System.out.println(getClass().getSimpleName() + ": " + MemoryService.MAPPER.writeValueAsString(log) + " -> " + desc);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public List<SysAuditLog> getLogs() {
            return logs;
        }
    }

    @Component
    public static class AuditService extends KeptLogs implements IAuditService {
    }

    @Component
    public static class SysAuditLogService extends KeptLogs implements ISysAuditLogService {
    }
}
