/*
 * Checks the session-dependent date helpers, the date format patterns and the binding of request
 * dates, all against wall-clock times in Asia/Shanghai. inAlicesRequest runs a job on a servlet
 * behind the context filter and the Shiro filter, so that SessionManagerBase can resolve alice's
 * session while the job runs. The first test collects everything in one request and compares it
 * afterwards with dates built by at(). The background-thread test removes the Shiro security
 * manager and binds only a site parameter object, so the time zone must come from the site. The
 * binding test persists visitor rows through MockMvc with several start-time texts and reads each
 * row back by its ip.
 */
package org.cynevel.example;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import javax.servlet.Filter;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.SecurityManager;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.web.locale.DateQuickPicker;
import org.cynevel.web.session.SessionManagerBase;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** date helpers, called as a page calls them in a request of alice (session zone Asia/Shanghai) */
public class DatesTest extends ExampleApp {

    /**
     * Every expected Date is built in this zone, so the assertions hold only while alice's session
     * resolves to the same zone.
     */
    private static final ZoneId SHANGHAI = ZoneId.of("Asia/Shanghai");

    /** runs job behind the context and Shiro filters in a request with alice's session */
    private static Object[] inAlicesRequest(Callable<Object[]> job) throws Exception {
        // A one-slot array lets the anonymous servlet hand its value out, since it can capture
        // only effectively final locals; the chain runs synchronously, so the slot is filled
        // before doFilter returns.
        Object[][] result = new Object[1][];
        MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext());
        // Without the session cookie the Shiro filter would see an anonymous request and the
        // helpers would not find alice's session.
        request.setCookies(signIn("alice"));
        // The filters run in the order given, then service() runs last, so the job sees whatever
        // both filters have bound to the request.
        new MockFilterChain(new HttpServlet() {
            @Override
            public void service(ServletRequest req, ServletResponse res) {
                try {
                    result[0] = job.call();
                } catch (Exception e) {
                    // service() here declares no checked exceptions, so a failure in the job is
                    // wrapped and propagates out of doFilter, failing the test.
                    throw new IllegalStateException(e);
                }
            }
        }, contextFilter, context.getBean("shiroFilter", Filter.class)).doFilter(request, new MockHttpServletResponse());
        // Stays null if a filter ends the chain before the servlet is reached.
        return result[0];
    }

    private static Date at(LocalDate day, int hour, int minute) {
        // Treats the day and time as Shanghai wall-clock time; for example, at(2026-12-17, 10, 0)
        // is the instant 02:00 UTC on the same day, because Shanghai is UTC+8 with no daylight
        // saving.
        return Date.from(day.atTime(hour, minute).atZone(SHANGHAI).toInstant());
    }

    @Test
    public void quickPicksFormatsAndUserDateInTheSessionZone() throws Exception {
        Object[] got = inAlicesRequest(() -> {
            DateQuickPicker picker = SessionManagerBase.getDate();
            TimeZone zone = SessionManagerBase.getTimeZone();
            // Results go in a fixed order: indexes 0 to 5 are the picker dates compared below, and
            // index 6 is the formatted user date string.
            return new Object[]{picker.getToday(), picker.getTomorrow(), picker.getMonthFirstDay(zone),
                    picker.getMonthLashDay(zone), picker.getNextMonthFirstDay(zone), picker.getLastMonthFirstDay(zone),
                    SessionManagerBase.getUserDate()};
        });
        LocalDate today = LocalDate.now(SHANGHAI);
        // copyOf keeps only the first six values, leaving out the string at index 6; the month's
        // last day comes from lengthOfMonth, for example the 29th in February 2024.
        assertArrayEquals(new Date[]{at(today, 0, 0), at(today.plusDays(1), 0, 0), at(today.withDayOfMonth(1), 0, 0),
                at(today.withDayOfMonth(today.lengthOfMonth()), 0, 0), at(today.plusMonths(1).withDayOfMonth(1), 0, 0),
                at(today.minusMonths(1).withDayOfMonth(1), 0, 0)}, java.util.Arrays.copyOf(got, 6));

        assertEquals("yyyy-MM-dd HH:mm:ss", CommonContext.getDateFormat().getDAY_SECOND());
        assertEquals("yyyy-MM", CommonContext.getDateFormat().getYEARMONTH());
        assertEquals("HH:mm:ss.SSS", CommonContext.getDateFormat().getMILLISECOND());
        SimpleDateFormat daySecond = new SimpleDateFormat(CommonContext.getDateFormat().getDAY_SECOND());
        daySecond.setTimeZone(TimeZone.getTimeZone(SHANGHAI));
        // The pattern has whole seconds, so the parsed time is at or just before now; for example,
        // 10:00:00.900 prints as 10:00:00, giving a skew of 900 ms or more, while parsing in the
        // wrong zone would be off by hours.
        long skew = System.currentTimeMillis() - daySecond.parse((String) got[6]).getTime();
        assertTrue("user date " + got[6], skew >= 0 && skew < 5000);
    }

    @Test
    public void backgroundThreadWithoutSecurityManagerGetsTheSiteZone() {
        // SecurityUtils holds static state shared with the other tests, so the manager is saved
        // here and put back in finally.
        SecurityManager manager = SecurityUtils.getSecurityManager();
        ContextParam site = new ContextParam();
        site.setSiteTimeZone(TimeZone.getTimeZone(SHANGHAI));
        // With no security manager the call behaves as on a thread outside any request, so
        // getTimeZone cannot reach a session and must use the site's zone.
        SecurityUtils.setSecurityManager(null);
        CommonContext.set(site);
        try {
            assertEquals(TimeZone.getTimeZone(SHANGHAI), SessionManagerBase.getTimeZone());
        } finally {
            // Clearing the site parameters keeps this binding from leaking into later tests.
            CommonContext.clear();
            SecurityUtils.setSecurityManager(manager);
        }
    }

    @Test
    public void requestDatesBindInTheSessionZone() throws Exception {
        Cookie session = signIn("alice");
        // The texts cover a full timestamp, one with an HTML numeric space entity between date and
        // time, a date alone that binds to midnight, and a blank text that binds to null.
        String[] texts = {"2026-12-17 10:00:00", "2026-12-17&#32;10:30:00", "2026-12-17", " "};
        LocalDate day = LocalDate.of(2026, 12, 17);
        // Epoch milliseconds, because the list endpoint renders startTime as a number in JSON.
        Object[] expected = {at(day, 10, 0).getTime(), at(day, 10, 30).getTime(), at(day, 0, 0).getTime(), null};
        for (int i = 0; i < texts.length; i++) {
            // Each row gets its own ip ("70", "71", "72", "73"), so the list call that follows
            // finds exactly the row just saved.
            mvc.perform(get("/sysSiteVisitor/persist").param("result.siteId", "1").param("result.ip", "7" + i)
                    .param("result.startTime", texts[i]).cookie(session))
                    .andExpect(jsonPath("$.msg").value("Saved"));
            mvc.perform(get("/sysSiteVisitor/list").param("search.ip", "7" + i).cookie(session))
                    .andExpect(jsonPath("$.command.result[0].startTime").value(expected[i]));
        }
        // Text that fits none of the date patterns makes binding fail, and the request answers
        // 400.
        mvc.perform(get("/sysSiteVisitor/persist").param("result.startTime", "next week").cookie(session))
                .andExpect(status().isBadRequest());
    }
}
