package org.cynevel.example;

import java.io.IOException;
import java.net.ServerSocket;

import javax.servlet.Filter;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.Cookie;

import org.cynevel.web.filter.CommonContextFilter;
import org.junit.BeforeClass;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * Starts the example web application once, as web.xml joins it: its listener on a servlet context
 * over the assembled webapp, the context filter, the Shiro filter, then the dispatcher (MockMvc).
 */
public abstract class ExampleApp {

    protected static WebApplicationContext context;
    protected static MockMvc mvc;
    protected static CommonContextFilter contextFilter;

    @BeforeClass
    public static synchronized void startApp() throws Exception {
        if (context != null) {
            return;
        }
        MockServletContext servletContext = new MockServletContext("file:" + System.getProperty("example.webapp"));
        servletContext.addInitParameter("contextConfigLocation", "classpath:example-context.xml");
        new ExampleCtxLoaderListener().contextInitialized(new ServletContextEvent(servletContext));
        WebApplicationContext app = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
        MockFilterConfig filterConfig = new MockFilterConfig(servletContext);
        filterConfig.addInitParameter("defaultSiteId", "1");
        filterConfig.addInitParameter("defaultLocale", "en_US");
        contextFilter = new CommonContextFilter();
        contextFilter.init(filterConfig);
        mvc = MockMvcBuilders.webAppContextSetup(app).addFilters(contextFilter, app.getBean("shiroFilter", Filter.class)).build();
        context = app;
    }

    /** signs the user in through the sign-in stand-in and answers the session cookie */
    protected static Cookie signIn(String username) throws Exception {
        return mvc.perform(get("/stub/login").param("username", username)).andReturn().getResponse().getCookie("JSESSIONID");
    }

    /** a loopback port that nothing listens on */
    protected static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** switches the session's language as the user does, through index/language/change */
    protected static void changeLanguage(Cookie session, String lang, String country) throws Exception {
        mvc.perform(get("/index/language/change").param("lang", lang).param("country", country).cookie(session));
    }
}
