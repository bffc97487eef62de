/*
 * Rejects any request in which a parameter value contains a character matching ILLEGAL. For the
 * first matching value it writes a filter-audit log with the current thread's operator, the
 * parameter name and the value, answers 400 and stops; requests with no match pass down the chain
 * unchanged.
 */
package org.cynevel.example;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.web.filter.log.IFilterAuditLog;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * The example's parameter check (web.xml, after the context filter): a parameter value with an
 * illegal character (&lt; or &gt;) is logged through the filter-audit log and the request is refused.
 */
@Component("illegalParamFilter")
public class IllegalParamFilter extends OncePerRequestFilter {

    /**
     * Used with find(), so one such character anywhere in a value is enough: "a<b" is refused.
     */
    private static final Pattern ILLEGAL = Pattern.compile("[<>]");

    @Autowired
    private IFilterAuditLog filterAuditLog;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        for (Map.Entry<String, String[]> param : request.getParameterMap().entrySet()) {
            for (String value : param.getValue()) {
                if (ILLEGAL.matcher(value).find()) {
                    // CommonContext.get() returns null when unset, so the context must be set for
                    // this thread before this filter runs.
                    filterAuditLog.doFilterLog(CommonContext.get().getOperator(), param.getKey(), value);
                    response.sendError(HttpServletResponse.SC_BAD_REQUEST);
                    // Returning without calling chain.doFilter keeps the request from every later
                    // filter and handler.
                    return;
                }
            }
        }
        chain.doFilter(request, response);
    }
}
