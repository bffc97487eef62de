/*
 * Drives example handlers through MockMvc and checks the audit records left in two stub services:
 * the request-level log in AuditService and the handler's action log, which both services receive.
 * The tests cover field contents, the ignore-form rule, the cases that log nothing, the
 * illegal-parameter log and AuditLogTool.formatLogDesc. The context is static and shared by all
 * tests, so clearLogs empties both stub lists before each test.
 */
package org.cynevel.example;

import java.io.IOException;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.subject.Subject;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.stubs.AuditServices;
import org.cynevel.web.log.audit.AuditLogTool;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.filter.OncePerRequestFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

public class AuditLogTest extends ExampleApp {

    /**
     * Held as references to the stubs' own lists, so records added during a request show up here
     * without refetching.
     */
    private List<SysAuditLog> auditLogs;
    private List<SysAuditLog> sysAuditLogs;

    @Before
    public void clearLogs() {
        auditLogs = context.getBean(AuditServices.AuditService.class).getLogs();
        sysAuditLogs = context.getBean(AuditServices.SysAuditLogService.class).getLogs();
        auditLogs.clear();
        sysAuditLogs.clear();
    }

    @Test
    public void auditedHandlerSubmitsItsLogAndItsActionLog() throws Exception {
        Cookie session = signIn("alice");
        mvc.perform(get("/example/audit/note?id=7&text=hi").cookie(session)
                        .header("Referer", "http://localhost/page").header("User-Agent", "Mozilla/5.0 (Windows NT 10.0) Chrome/120.0"))
                .andExpect(status().isOk())
                .andExpect(view().name("/example/AuditNote"))
                .andExpect(jsonPath("$.client.ip").value(2130706433))
                .andExpect(jsonPath("$.client.serverName").value("localhost"))
                .andExpect(jsonPath("$.client.browserInfo.key").value("Chrome"))
                .andExpect(jsonPath("$.client.osInfo.key").value("Windows"));

        // Two records: index 0 is the request's log, and index 1 is the one the handler wrote
        // itself.
        assertEquals(2, auditLogs.size());
        SysAuditLog log = auditLogs.get(0);
        assertEquals("common|common|3|修改|audit.note|/example/AuditNote|200|1|7", join(log.getModuleName(), log.getModuleObj(),
                log.getOperateTypeId(), log.getOperateType(), log.getDescription(), log.getResponseViewName(), log.getResponseStatus(),
                log.getSiteId(), log.getEntityId()));
        assertEquals("1|alice|2|/example/audit/note?id=7&text=hi|2130706433|http://localhost/page|GET|Chrome|Windows",
                join(log.getOperatorId(), log.getOperator(), log.getOperatorUserType(), log.getOperateUrl(), log.getOperateIp(),
                        log.getRequestReferer(), log.getRequestType(), log.getClientBrowser(), log.getClientOs()));
        // Form data is the parameter map as JSON, with each name mapped to an array of its values.
        assertEquals("{\"id\":[\"7\"],\"text\":[\"hi\"]}", log.getRequestFormData());
        // the handler's AuditLogTool.log goes to both services through AuditLogProxy
        SysAuditLog action = auditLogs.get(1);
        assertEquals(1, sysAuditLogs.size());
        assertSame(action, sysAuditLogs.get(0));
        assertEquals("audit.note.saved|common|3|alice|/example/audit/note?id=7&text=hi", join(action.getDescription(),
                action.getModuleName(), action.getOperateTypeId(), action.getOperator(), action.getOperateUrl()));
    }

    @Test
    public void ignoreFormClearsTheFormDataOfBothLogs() throws Exception {
        // The secret parameter must appear in neither record: both form-data fields come back
        // empty, not null.
        mvc.perform(get("/example/audit/password").param("secret", "s3cret").cookie(signIn("alice")))
                .andExpect(status().isOk());
        assertEquals(2, auditLogs.size());
        assertEquals("", auditLogs.get(0).getRequestFormData());
        assertEquals("", auditLogs.get(1).getRequestFormData());
    }

    @Test
    public void nothingIsLoggedWithoutAnnotationForMultipartOrIgnoreAuditAndAFailureStillAnswers() throws Exception {
        Cookie session = signIn("alice");
        MockMvc filtered = filteredMvc();
        // Each of the next five requests is a case that must produce no record. They are a handler
        // without the audit annotation, a multipart upload to an audited handler, an ignore-audit
        // request, an ignore-audit request that the illegal-parameter filter rejects with 400, and
        // a handler whose id lookup fails.
        mvc.perform(get("/sysDept/list").cookie(session)).andExpect(status().isOk());
        mvc.perform(multipart("/example/audit/note").file(new MockMultipartFile("f", "x".getBytes())).param("id", "7").cookie(session))
                .andExpect(status().isOk());
        filtered.perform(get("/example/audit/note?id=7").header("X-Ignore-Audit", "1").cookie(session)).andExpect(status().isOk());
        filtered.perform(get("/example/audit/note?id=<7>").header("X-Ignore-Audit", "1").cookie(session)).andExpect(status().is(400));
        // which() fails on a non-numeric id: logged, and the answer stands
        mvc.perform(get("/example/audit/note?id=seven").cookie(session)).andExpect(view().name("/example/AuditNote"));
        assertEquals(0, auditLogs.size() + sysAuditLogs.size());
    }

    @Test
    public void illegalParameterIsLoggedWithTheOperatorIdAsEntityId() throws Exception {
        // Without the ignore-audit header, the illegal-parameter filter both rejects the request
        // and logs it. The record's entity id is 1, the same as alice's operator id, and nothing
        // reaches SysAuditLogService.
        filteredMvc().perform(get("/example/audit/note").param("text", "<b>").cookie(signIn("alice")))
                .andExpect(status().isBadRequest());
        assertEquals(1, auditLogs.size());
        SysAuditLog log = auditLogs.get(0);
        assertEquals("请求参数:text,值:<b>,出现非法字符!|1|1|alice|common|common", join(log.getDescription(), log.getEntityId(),
                log.getOperatorId(), log.getOperator(), log.getModuleName(), log.getModuleObj()));
        assertEquals(0, sysAuditLogs.size());
    }

    @Test
    public void formatLogDescTranslatesAndFillsParametersWithDatesInTheSessionZone() throws Exception {
        Cookie session = signIn("alice");
        // The context asks for UTC, yet 02:30Z is expected as 10:30, eight hours later. So the
        // date is formatted in the zone kept in alice's session, which the Subject built from her
        // cookie makes visible to formatLogDesc.
        ContextParam param = new ContextParam();
        param.setSiteId(1);
        param.setLocale(Locale.US);
        param.setTimeZone(TimeZone.getTimeZone("UTC"));
        CommonContext.set(param);
        try {
            Subject alice = new Subject.Builder(context.getBean("securityManager", SecurityManager.class))
                    .sessionId(session.getValue()).buildSubject();
            SysAuditLog log = new SysAuditLog();
            log.setOperator("alice");
            log.setEntityId(7L);
            log.setOperateTime(Date.from(Instant.parse("2024-01-05T02:30:00Z")));
            log.setDescription("audit.note");
            assertEquals("alice wrote a note on record 7 at 2024-01-05 10:30:00", alice.execute(() -> AuditLogTool.formatLogDesc(log)));
            // without a translation the text is kept; unset properties become empty, unknown names stay
            log.setDescription("${operator}/${clientOs}/${unknown}");
            assertEquals("alice//${unknown}", alice.execute(() -> AuditLogTool.formatLogDesc(log)));
            // Runs outside the Subject: a blank description comes back as an empty string without
            // needing any session.
            log.setDescription(" ");
            assertEquals("", AuditLogTool.formatLogDesc(log));
        } finally {
            CommonContext.clear();
        }
    }

    /**
     * String.valueOf turns a null field into the text "null", so an unset value still shows up in
     * the joined string.
     */
    private static String join(Object... values) {
        return Arrays.stream(values).map(String::valueOf).collect(Collectors.joining("|"));
    }

    /** the filters as web.xml maps them, plus one marking the context ignore-audit on request */
    private static MockMvc filteredMvc() throws Exception {
        // Sets the ignore-audit flag from the header on the CommonContext that contextFilter put
        // in place earlier in the chain.
        Filter ignoreAudit = new OncePerRequestFilter() {
            @Override
            protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
                    throws ServletException, IOException {
                CommonContext.get().setIsIgnoreAudit(request.getHeader("X-Ignore-Audit") != null);
                chain.doFilter(request, response);
            }
        };
        // Order matters here. ignoreAudit must follow the context filter whose context it edits,
        // and it must run before illegalParamFilter so that a rejected request already carries the
        // flag.
        return MockMvcBuilders.webAppContextSetup(context).addFilters(contextFilter, context.getBean("shiroFilter", Filter.class),
                ignoreAudit, context.getBean("illegalParamFilter", Filter.class)).build();
    }
}
