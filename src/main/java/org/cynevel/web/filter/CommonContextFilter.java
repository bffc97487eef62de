/*
 * Builds a CommonContext for each request before the rest of the chain runs, and removes it
 * afterwards. Site defaults from the init parameters go in first. Values from an existing Shiro
 * session (user, user type, site, locale, time zone) then override them. The operator text is
 * derived from the request and the session user. init must run before doFilter, because both
 * defaults are read only there.
 */
package org.cynevel.web.filter;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.web.subject.WebSubject;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.web.log.audit.AuditLogTool;
import org.springframework.util.StringUtils;

/**
 * 为每个请求设置 CommonContext，请求结束后清除：站点ID与用户取自会话（默认站点ID取自 init-param defaultSiteId），
 * 语言取自会话否则为站点默认语言（init-param defaultLocale，如 en_US），时区取自会话，站点时区为默认值，
 * 操作者取自 AuditLogTool.getOperator。
 * 会话在 Redis 中的键以站点ID为前缀，所以读会话前先设置站点部分。
 */
public class CommonContextFilter implements Filter {

    /**
     * Parsed once in init; a missing or non-numeric defaultSiteId init-param makes Integer.valueOf
     * throw, and the filter fails to start.
     */
    private Integer defaultSiteId;

    /**
     * Serves both as the site locale and as the request locale when the session holds none.
     */
    private Locale defaultLocale;

    @Override
    public void init(FilterConfig filterConfig) {
        defaultSiteId = Integer.valueOf(filterConfig.getInitParameter("defaultSiteId"));
        defaultLocale = StringUtils.parseLocale(filterConfig.getInitParameter("defaultLocale"));
    }

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        ContextParam param = new ContextParam();
        param.setSiteId(defaultSiteId);
        param.setSiteLocale(defaultLocale);
        param.setSiteTimeZone(TimeZone.getDefault());
        CommonContext.set(param);
        try {
            // getSession(false) returns null instead of creating a session, so anonymous requests
            // keep the defaults set above.
            Session session = new WebSubject.Builder(SecurityUtils.getSecurityManager(), req, res).buildSubject().getSession(false);
            SysUser user = null;
            if (session != null) {
                user = (SysUser) session.getAttribute("S_USER");
                param.setUserId((Integer) session.getAttribute("S_USER_ID"));
                param.setUserType(user == null ? null : user.getUserType());
                // Only a non-null session site replaces the default; the locale and time zone
                // below are copied even when null.
                if (session.getAttribute("S_SITE_ID") != null) {
                    param.setSiteId((Integer) session.getAttribute("S_SITE_ID"));
                }
                param.setLocale((Locale) session.getAttribute("S_LOCALE_SESSION_ATTRIBUTE_NAME"));
                param.setTimeZone((TimeZone) session.getAttribute("S_TIME_ZONE_SESSION_ATTRIBUTE_NAME"));
            }
            if (param.getLocale() == null) {
                param.setLocale(defaultLocale);
            }
            param.setOperator(AuditLogTool.getOperator(request, user));
            chain.doFilter(req, res);
        } finally {
            // Runs even when the session lookup or the chain throws, so this request's context
            // does not outlive it.
            CommonContext.clear();
        }
    }

    @Override
    public void destroy() {
    }
}
