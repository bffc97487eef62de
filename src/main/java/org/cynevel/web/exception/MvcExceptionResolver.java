/*
 * Turns exceptions raised by Spring MVC handlers into either an error view or a JSON body, logging
 * each one first. The path chosen depends on the type of the exception's cause, the debug flag,
 * and whether the request is Ajax. Every non-null exception ends with status 500. The error page
 * name and the error message key both come from the shared BaseWebConf.
 */
package org.cynevel.web.exception;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.cynevel.commons.data.json.JsonTool;
import org.cynevel.commons.exception.ServiceException;
import org.cynevel.commons.exception.SystemException;
import org.cynevel.commons.lang.SystemTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.net.ServletTool;
import org.cynevel.web.support.BaseWebBeanFactory;
import org.springframework.core.Ordered;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

public class MvcExceptionResolver implements HandlerExceptionResolver, Ordered {
    private static final Log LOG = LogFactory.getLog(MvcExceptionResolver.class);

    /**
     * Integer.MAX_VALUE is the lowest precedence in Spring's ordering, so other resolvers are
     * consulted before this one unless setOrder changes it.
     */
    private int order = Integer.MAX_VALUE;

    @Override
    public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        ModelAndView modelAndView = null;
        if (ex != null) {

            LOG.error(ex, "MVC异常:{0}", ex.getMessage());

            ex.printStackTrace();

            Throwable cause = ex.getCause();
            // 其它的异常全进入到错误页面，方便前期调试
            // 判断生产、测试环境
            if (!(cause instanceof ServiceException || cause instanceof SystemException) || SystemTool.isDebug()) {
                modelAndView = new ModelAndView(BaseWebBeanFactory.getBaseWebConf().getErrorPage());
                modelAndView.addObject(BaseWebBeanFactory.getBaseWebConf().getErrorMessage(), ex);
            } else {// 分, Ajax与non Ajax请求
                boolean ajaxRequest = ServletTool.isAjaxSoulRequest(request);
                String message = ex.getMessage();
                // Ajax requests get a one-entry JSON object keyed by the configured error-message
                // name, and an empty modelAndView marks the exception handled with nothing to render.
                if (ajaxRequest) {

                    try {
                        // Capacity 1 with load factor 1 holds the single entry without resizing.
                        Map<String, String> map = new HashMap<String, String>(1, 1);
                        map.put(BaseWebBeanFactory.getBaseWebConf().getErrorMessage(), message);
                        response.getWriter().write(JsonTool.toJson(map));
                        modelAndView = new ModelAndView();
                    } catch (IOException e) {
                        // On a write failure modelAndView stays null, which lets the dispatcher
                        // try the next resolver.
                        e.printStackTrace();
                    }
                } else {
                    modelAndView = new ModelAndView(BaseWebBeanFactory.getBaseWebConf().getErrorPage());
                    modelAndView.addObject(BaseWebBeanFactory.getBaseWebConf().getErrorMessage(), message);
                }

            }
            // Applied alike to all three branches.
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        // Null is returned when ex is null.
        return modelAndView;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


}
