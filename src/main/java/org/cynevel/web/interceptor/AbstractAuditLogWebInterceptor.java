/*
 * Spring MVC interceptor that writes an audit log after an annotated handler method completes.
 * postHandle filters out ignored, multipart, non-method and unannotated requests, then asks the
 * subclass for the audited entity. From the operator, the annotation and the response status and
 * view it builds a SysAuditLog and submits it. It then submits any extra logs a handler left under
 * __AUDIT_LOG_TMP__. Subclasses decide which annotation counts and which entity is audited, and
 * the services are looked up through DubboTool.
 */
package org.cynevel.web.interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.commons.init.context.Operator;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.support.IModuleTool;
import org.cynevel.iservice.log.audit.AuditLogProxy;
import org.cynevel.iservice.log.audit.IAuditService;
import org.cynevel.iservice.sys.ISysAuditLogService;
import org.cynevel.model.log.audit.annotation.IAudit;
import org.cynevel.model.log.audit.po.IAuditEntity;
import org.cynevel.model.log.audit.vo.BaseLog;
import org.cynevel.model.log.audit.vo.LogVo;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.web.log.audit.AuditLogTool;
import org.cynevel.web.session.SessionManagerBase;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public abstract class AbstractAuditLogWebInterceptor extends HandlerInterceptorAdapter {

    private static final Log LOG = LogFactory.getLog(AbstractAuditLogWebInterceptor.class);

    /**
     * 根据HttpServletRequest获取审计日志操作的实体
     *
     * @return 审计日志操作的业务实体，为null时不记录审计日志
     * @param request 请求对象
     */
    protected abstract IAuditEntity which(HttpServletRequest request);


    /**
     * Spring calls postHandle only when the handler returns normally, so requests that throw are
     * not audited here.
     */
    @Override
    public void postHandle(HttpServletRequest request,
                           HttpServletResponse response, Object handler,
                           ModelAndView modelAndView) throws Exception {

        ContextParam contextParam = CommonContext.get();
        // A missing context does not block auditing; only an explicit ignore flag does.
        if (contextParam != null && contextParam.getIsIgnoreAudit())
            return;

        if (ServletFileUpload.isMultipartContent(request))
            return;

        HandlerMethod handlerMethod = null;

        // Only a HandlerMethod carries method annotations, so any other handler type returns
        // early.
        if (handler instanceof HandlerMethod)
            handlerMethod = (HandlerMethod) handler;
        if (handlerMethod == null)
            return;

        IAudit audit = hasAuditAnnation(handlerMethod);
        if (audit == null)
            return;

        // Everything from the entity lookup to the second submission sits in one try, so a failure
        // in any step, including a non-numeric opType code, is logged and the request continues.
        // The main log may already be submitted when the inner-log step fails.
        try {
            IAuditEntity entity = which(request);
            if (entity == null)
                return;
            // sessionManger 获取
            Operator operator = AuditLogTool.getOperator(request, SessionManagerBase.getUser());

            ResponseInfo responseInfo = new ResponseInfo(response, modelAndView);
            // 日志实体
            SysAuditLog sysAuditLog = AuditLogTool.buildAuditLog(entity, operator, audit.ignoreForm());
            // 从注解中提取审计日志信息
            buildAuditLogByAnnotation(audit, sysAuditLog);
            // 从响应信息中，提取一些特殊的信息，如，跳转的页面，响应状态
            buildAuditLogByResponseInfo(responseInfo, sysAuditLog);

            getAuditService().submit(sysAuditLog);

            // 提交 __AUDIT_LOG_TMP__ 日志
            submitInnerActionAuditLog(request, modelAndView, audit, operator);

        } catch (Exception e) {
            LOG.error(e, "审计日志组件,拦截器异常!");
            // 不需要抛出异常
            // 不能因为日志的提交，影响业务的正常流转。只要系统正常，都应进行下去
        }

    }

    /**
     * Returns the audit annotation for the handler, or null to skip auditing.
     */
    protected abstract IAudit hasAuditAnnation(HandlerMethod handlerMethod);

    /**
     * 获取内部定义的Action日志并提交
     *
     * @param request 请求对象
     * @param modelAndView 返回参数
     */
    private void submitInnerActionAuditLog(HttpServletRequest request, ModelAndView modelAndView, IAudit audit, Operator operator) {
        // The model is searched first, then the request attribute, so a LogVo in the model wins
        // over one set on the request.
        Map<String, Object> model = (modelAndView == null ? null : modelAndView.getModel());
        LogVo logVo = model == null ? null : (LogVo) model.get("__AUDIT_LOG_TMP__");
        if (logVo == null)
            logVo = (LogVo) request.getAttribute("__AUDIT_LOG_TMP__");
        if (logVo == null)
            return;

        final List<BaseLog> vos = logVo.getLogs();
        if (CollectionTool.isEmpty(vos))
            return;

        List<SysAuditLog> sysAuditLogs = new ArrayList<SysAuditLog>(vos.size());

        // Each BaseLog converts itself using the same annotation and operator as the main entry.
        for (BaseLog vo : vos) {
            SysAuditLog sysAuditLog = vo.voToEntity(audit, operator);
            sysAuditLogs.add(sysAuditLog);
        }
        AuditLogProxy proxy = new AuditLogProxy(getAuditService(), getSysAuditLogService());
        // The same list is handed to both the system and the business logging paths of the proxy.
        proxy.doSysLog(sysAuditLogs);
        proxy.doBussLog(sysAuditLogs);
    }


    /**
     * 根据注解,组装审计日志
     *
     * @param audit 审计日志注解
     * @param sysAuditLog 审计日志实体
     */
    private void buildAuditLogByAnnotation(IAudit audit, SysAuditLog sysAuditLog) {
        sysAuditLog.setModuleName(IModuleTool.getModuleRecursive(audit.module()));
        sysAuditLog.setModuleObj(audit.module().getCode());
        // The op type code is a string parsed as an integer, so a non-numeric code throws
        // NumberFormatException.
        sysAuditLog.setOperateTypeId(Integer.valueOf(audit.opType().getCode()));
        sysAuditLog.setOperateType(audit.opType().getTrans());
        // 业务描述
        sysAuditLog.setDescription(audit.desc());
        // 子模块
        if (audit.moduleType() != null)
            sysAuditLog.setModuleType(audit.moduleType().getCode());
    }

    /**
     * 从 response中提取有用的产出信息，写入审计日志
     *
     * @param responseInfo 返回信息
     * @param sysAuditLog 审计日志实体
     */
    private void buildAuditLogByResponseInfo(ResponseInfo responseInfo, SysAuditLog sysAuditLog) {
        sysAuditLog.setResponseViewName(responseInfo.getResponseViewName());
        sysAuditLog.setResponseStatus(responseInfo.getResponseStatus());
    }

    /**
     * 方便拦截器中的截获的response的扩展信息，以便审计日志中的使用
     */
    class ResponseInfo {
        String responseViewName; // 返回的视图名称
        Integer responseStatus; // 返回的HTTP状态码

        ResponseInfo(HttpServletResponse response, ModelAndView modelAndView) {
            // The status is read at postHandle time, before the view is rendered.
            responseStatus = response.getStatus();
            // The view name stays null when there is no model or view; hasView is also true for a
            // View object, and for that case getViewName returns null.
            if (modelAndView != null && modelAndView.hasView())
                responseViewName = modelAndView.getViewName();
        }

        public String getResponseViewName() {
            return responseViewName;
        }

        public Integer getResponseStatus() {
            return responseStatus;
        }
    }

    /**
     * Looked up through DubboTool on each call.
     */
    public IAuditService getAuditService() {
        return DubboTool.getService(IAuditService.class);
    }

    public ISysAuditLogService getSysAuditLogService() {
        return DubboTool.getService(ISysAuditLogService.class);
    }
}
