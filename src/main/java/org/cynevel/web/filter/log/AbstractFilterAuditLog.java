/*
 * Records an audit entry when a request parameter is flagged, using the operator's id as the
 * audited entity and a subclass hook to fill in the module fields. The entry is then submitted to
 * the audit service fetched through DubboTool.
 */
package org.cynevel.web.filter.log;

import java.text.MessageFormat;

import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.enums.YesNot;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.Operator;
import org.cynevel.iservice.log.audit.IAuditService;
import org.cynevel.model.log.audit.po.IAuditEntity;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.web.log.audit.AuditLogTool;

public abstract class AbstractFilterAuditLog implements IFilterAuditLog {

    @Override
    public void doFilterLog(final Operator operator, String name, String value) {

        // Reads the current CommonContext without a null check, so a context must be bound for
        // this call.
        if (CommonContext.get().getIsIgnoreAudit())
            return;

        IAuditEntity auditEntity = new IAuditEntity(){
            @Override
            public Long getEntityId() {
                return (long) operator.getOperatorId();
            }
        } ;

        SysAuditLog sysAuditLog = AuditLogTool.buildAuditLog(auditEntity, operator, YesNot.NOT);

        // Must run before submit so that the module fields set by the subclass are included in the
        // entry.
        getModule(sysAuditLog);

        sysAuditLog.setDescription(MessageFormat.format("请求参数:{0},值:{1},出现非法字符!", name, value));
        getAuditService().submit(sysAuditLog);
    }

    protected  abstract void getModule(SysAuditLog sysAuditLog);


    public IAuditService getAuditService() {
        return DubboTool.getService(IAuditService.class);
    }
}
