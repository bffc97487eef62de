/*
 * Spring context loader listener that, while the web context is customized, records the servlet
 * context path in static fields and registers the I18N_TYPE names. Static helpers support a stop
 * sequence: a fixed wait before shutdown, and a success or error reply to the requester.
 */
package org.cynevel.web.init;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.support.Registry;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.ContextLoaderListener;

public abstract class BaseCtxLoaderListener extends ContextLoaderListener {
    private static final Log LOG = LogFactory.getLog(BaseCtxLoaderListener.class);


    public static String ContextPath;

    /**
     * Set from the same servlet context path as ContextPath.
     */
    public static String PassportContextPath;

    public static boolean isStoped = true;//判断系统是否已经停止


    @Override
    protected void customizeContext(ServletContext sc, ConfigurableWebApplicationContext wac) {
        super.customizeContext(sc, wac);

        ContextPath = sc.getContextPath();

        PassportContextPath = sc.getContextPath();

        //初始化I18N_TYPE
        Registry.register("I18N_TYPE", new Object[]{"dicts", "messages", "views"});
    }

    public static void shutdownWeb() throws InterruptedException {
        int timeWaitStopFinish = 25;

        // Blocks the caller for 25 sleeps of 1.5 seconds, 37.5 seconds in all; the log shows 25/i
        // with i counting down to 1.
        for (int i = timeWaitStopFinish; i > 0; i--) {
            Thread.sleep(1500);
            LOG.info("等待 Ngnix 状态同步倒计时【" + timeWaitStopFinish + "/" + i + "】秒！");
        }
    }

    /**
     * Writes the plain text error or success to the response when one is given; write failures are
     * only logged, never thrown.
     */
    public static void outPutStopMessage(Exception exceptionStop, HttpServletRequest request, HttpServletResponse response) {
        LOG.error("＝＝＝＝＝＝＝＝＝＝＝＝＝＝");
        if (exceptionStop != null) {
            LOG.error("停止服务结束错误！");
            LOG.error(exceptionStop);
            if (response != null) {
                try {
                    response.getWriter().write("error");
                } catch (IOException e1) {
                    LOG.error(e1);
                }
            }
        } else {
            LOG.error("停止服务结束成功！");
            try {
                if (response != null) {
                    response.getWriter().write("success");
                }
            } catch (IOException e1) {
                LOG.error(e1);
            }
        }
    }
}
