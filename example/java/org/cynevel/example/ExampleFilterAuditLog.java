package org.cynevel.example;

import org.cynevel.commons.support.IModuleTool;
import org.cynevel.commons.support._Module;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.web.filter.log.AbstractFilterAuditLog;
import org.springframework.stereotype.Component;

/**
 * The example's filter-audit log, used by IllegalParamFilter: its logs belong to the common module.
 */
@Component
public class ExampleFilterAuditLog extends AbstractFilterAuditLog {

    @Override
    protected void getModule(SysAuditLog sysAuditLog) {
        sysAuditLog.setModuleName(IModuleTool.getModuleRecursive(_Module.COMMON));
        sysAuditLog.setModuleObj(_Module.COMMON.getCode());
    }
}
