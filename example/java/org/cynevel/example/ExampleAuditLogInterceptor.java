package org.cynevel.example;

import javax.servlet.http.HttpServletRequest;

import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.model.log.audit.annotation.IAudit;
import org.cynevel.model.log.audit.po.IAuditEntity;
import org.cynevel.web.interceptor.AbstractAuditLogWebInterceptor;
import org.springframework.web.method.HandlerMethod;

/**
 * The example's audit-log interceptor (registered in example-context.xml): the entity of a request is
 * the row named by its id parameter, and a handler is audited when its method carries IAudit.
 */
public class ExampleAuditLogInterceptor extends AbstractAuditLogWebInterceptor {

    @Override
    protected IAuditEntity which(HttpServletRequest request) {
        String id = request.getParameter("id");
        Long entityId = StringTool.isBlank(id) ? null : Long.valueOf(id);
        return () -> entityId;
    }

    @Override
    protected IAudit hasAuditAnnation(HandlerMethod handlerMethod) {
        return handlerMethod.getMethodAnnotation(IAudit.class);
    }
}
