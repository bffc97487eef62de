/*
 * Gathers audit log data for web requests. getOperator reads several details from the request: the
 * URL with its query string, the referer, the client IP as a number, the HTTP method, the
 * parameters as JSON, and the OS and browser. It adds the user's ID, name and type. buildAuditLog
 * turns an entity and that Operator into a SysAuditLog, with an ID from IdGenerator and the
 * current time. The two log methods store a description on the request under one fixed attribute.
 * formatLogDesc translates a stored description and fills its template parameters.
 */
package org.cynevel.web.log.audit;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.cynevel.commons.bean.BeanTool;
import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.data.json.JsonTool;
import org.cynevel.commons.enums.YesNot;
import org.cynevel.commons.init.context.ClientInfo;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.Operator;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.locale.LocaleDateTool;
import org.cynevel.commons.locale.LocaleTool;
import org.cynevel.commons.net.IpTool;
import org.cynevel.commons.net.ServletTool;
import org.cynevel.commons.support.IdGenerator;
import org.cynevel.model.log.audit.po.IAuditEntity;
import org.cynevel.model.log.audit.support.SysAuditLogParamSupport;
import org.cynevel.model.log.audit.vo.BaseLog;
import org.cynevel.model.log.audit.vo.LogVo;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.web.session.SessionManagerBase;

/**
 * 审计日志工具类
 * <p/>
 */
public class AuditLogTool {
    /**
     * 记录审计日志，仅记录注解特性的 审计日志记录的可变描述文件
     */
    public static void log(HttpServletRequest request, String desc) {
        BaseLog log = new BaseLog();
        log.setDescription(desc);
        // Each call writes the same attribute, so only the last description set on a request
        // remains.
        request.setAttribute("__AUDIT_LOG_TMP__", new LogVo(log));
    }

    /**
     * 记录审计日志，仅记录注解特性的 审计日志记录的可变描述文件
     */
    public static void log(HttpServletRequest request, Long entityId, String desc) {
        BaseLog log = new BaseLog();
        log.setEntityId(entityId);
        log.setDescription(desc);
        // Same attribute as the one-argument form; this variant also records the entity ID.
        request.setAttribute("__AUDIT_LOG_TMP__", new LogVo(log));
    }

    /**
     * 构建审计日志对象
     *
     * @param entity     被记录审计日志的实体
     * @param operator   操作者对象
     * @param ignoreForm 是否忽略表单数据
     * @return 织入基本信息的审计日志对象
     */
    public static SysAuditLog buildAuditLog(IAuditEntity entity, Operator operator, YesNot ignoreForm) {
        SysAuditLog sysAuditLog = new SysAuditLog();
        sysAuditLog.setId(IdGenerator.gen32Uuid());
        sysAuditLog.setEntityId(entity.getEntityId());
        // 设置操作时间及操作IP
        sysAuditLog.setOperateTime(new Timestamp(new Date().getTime()));
        sysAuditLog.setOperateIp(operator.getOperateIp());
        sysAuditLog.setOperateIpDictCode(SessionManagerBase.getIpDictCode());
        // 设置站点ID
        sysAuditLog.setSiteId(CommonContext.get().getSiteId());
        // 复制操作者属性到审计日志对象中
        BeanTool.copyProperties(operator, sysAuditLog);
        // 忽略表单属性
        if (ignoreForm == YesNot.YES) {
            sysAuditLog.setRequestFormData("");
        }
        return sysAuditLog;
    }

    /**
     * 根据当前请求以及登陆用户获取操作者信息
     *
     * @param request request
     * @param sysUser 系统用户
     * @return 操作者信息
     */
    public static Operator getOperator(HttpServletRequest request, SysUser sysUser) {
        Operator operator = new Operator();

        String uri = request.getRequestURI();
        String queryString = request.getQueryString();
        String operateUrl = uri;
        if (StringTool.isNotBlank(queryString)) {
            // Example: URI /a/b with query x=1 gives /a/b?x=1; a blank query leaves just /a/b.
            operateUrl = operateUrl + "?" + queryString;
        }
        String requestReferer = request.getHeader("referer");
        String ip = ServletTool.getIpAddr(request);
        Map<String, String[]> map = request.getParameterMap();
        String formData = JsonTool.toJson(map);
        // A null user is allowed: the identity fields stay null while the request details are
        // still recorded.
        operator.setOperatorId(sysUser == null ? null : sysUser.getId());
        operator.setOperator(sysUser == null ? null : sysUser.getUsername());
        operator.setOperatorUserType(sysUser == null ? null : sysUser.getUserType());
        // Guarded so a missing CommonContext leaves the site ID null instead of failing.
        operator.setSiteId(CommonContext.get() == null ? null : CommonContext.get().getSiteId());
        operator.setOperateUrl(operateUrl);
        operator.setOperateIp(IpTool.ipv4StringToLong(ip));
        operator.setRequestReferer(requestReferer);
        operator.setRequestType(request.getMethod());
        operator.setRequestFormData(formData);
        Pair<String, String> browserInfo = ServletTool.getBrowserInfo(request);
        Pair<String, String> osInfo = ServletTool.getOsInfo(request);
        // Only the key of each OS and browser pair is kept here, while getClientInfo stores the
        // whole pairs.
        operator.setClientOs(osInfo.getKey());
        operator.setClientBrowser(browserInfo.getKey());
        return operator;
    }

    /**
     * 获取客户端的基本信息
     *
     * @param request request
     * @return 客户端信息
     */
    public static ClientInfo getClientInfo(HttpServletRequest request) {
        String ip = ServletTool.getIpAddr(request);
        String serverName = request.getServerName();
        Pair<String, String> browserInfo = ServletTool.getBrowserInfo(request);
        Pair<String, String> osInfo = ServletTool.getOsInfo(request);
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setIp(IpTool.ipv4StringToLong(ip));
        clientInfo.setServerName(serverName);
        clientInfo.setBrowserInfo(browserInfo);
        clientInfo.setOsInfo(osInfo);
        return clientInfo;
    }

    /**
     * 渲染基于模板参数的审计日志描述
     *
     * @param sysAuditLog 审计日志
     * @return 渲染后的描述
     */
    public static String formatLogDesc(SysAuditLog sysAuditLog) {
        // A blank description returns an empty string without touching the log object.
        if (StringTool.isBlank(sysAuditLog.getDescription())) {
            return "";
        }
        // The description is used as a key in the log message bundle. A non-blank translation
        // replaces the description on the passed object itself, so the caller's log changes too.
        String desc = LocaleTool.tranMessage("log", sysAuditLog.getDescription());
        if (StringTool.isNotBlank(desc)) {
            sysAuditLog.setDescription(desc);
        }
        String dateFormat = LocaleDateTool.getFormat("DAY_SECOND");
        // Parameters are filled using the session's time zone and locale, and dates use the
        // DAY_SECOND format.
        return SysAuditLogParamSupport.replaceParam(sysAuditLog, SessionManagerBase.getTimeZone(), SessionManagerBase.getLocale(), dateFormat);
    }


    /**
     * Returns true when SecurityUtils can supply a security manager, and false when that call
     * throws.
     */
    public static boolean isShrio() {
        try {
            SecurityUtils.getSecurityManager();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
