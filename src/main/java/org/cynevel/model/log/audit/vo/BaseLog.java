/*
 * Holds the audited entity id and description noted while a request is handled. voToEntity turns
 * them into a SysAuditLog in layers: operator data first, then generated values, then values from
 * the method's IAudit annotation.
 */
package org.cynevel.model.log.audit.vo;

import java.io.Serializable;
import java.util.Date;

import org.cynevel.commons.bean.BeanTool;
import org.cynevel.commons.enums.YesNot;
import org.cynevel.commons.init.context.Operator;
import org.cynevel.commons.support.IModuleTool;
import org.cynevel.commons.support.IdGenerator;
import org.cynevel.model.log.audit.annotation.IAudit;
import org.cynevel.model.sys.po.SysAuditLog;

/**
 * 处理请求时记下的一条审计日志：被操作的实体及描述，其余信息取自注解和操作者
 */
public class BaseLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 被操作的实体ID */
    private Long entityId;
    /** 描述 */
    private String description;

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 转为审计日志实体
     *
     * @param audit    处理方法上的审计日志注解
     * @param operator 操作者
     * @return 审计日志实体
     */
    public SysAuditLog voToEntity(IAudit audit, Operator operator) {
        SysAuditLog sysAuditLog = new SysAuditLog();
        // 操作者属性（含站点ID、操作IP及请求信息）
        BeanTool.copyProperties(operator, sysAuditLog);
        // These assignments come after the property copy, so they override any same-named value
        // the copy set. Moving the copy below them could let operator data replace the id or the
        // time.
        sysAuditLog.setId(IdGenerator.gen32Uuid());
        sysAuditLog.setEntityId(entityId);
        // Stamped at conversion, not when the request started.
        sysAuditLog.setOperateTime(new Date());
        // Only YES blanks the form data; otherwise the field keeps whatever the copy left in it.
        if (audit.ignoreForm() == YesNot.YES) {
            sysAuditLog.setRequestFormData("");
        }
        sysAuditLog.setModuleName(IModuleTool.getModuleRecursive(audit.module()));
        sysAuditLog.setModuleObj(audit.module().getCode());
        // Codes are numeric strings, so UPDATE's "3" becomes 3; a non-numeric code would throw
        // NumberFormatException here.
        sysAuditLog.setOperateTypeId(Integer.valueOf(audit.opType().getCode()));
        sysAuditLog.setOperateType(audit.opType().getTrans());
        sysAuditLog.setModuleType(audit.moduleType().getCode());
        // Stored unchanged, with any ${...} placeholders still in it.
        sysAuditLog.setDescription(description);
        return sysAuditLog;
    }
}
