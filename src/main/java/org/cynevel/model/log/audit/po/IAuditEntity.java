package org.cynevel.model.log.audit.po;

/**
 * 被记录审计日志的实体
 */
public interface IAuditEntity {

    /**
     * @return 被操作的实体ID
     */
    Long getEntityId();
}
