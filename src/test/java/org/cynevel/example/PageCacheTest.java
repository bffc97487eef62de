/*
 * Drives CacheTag through the call sequence a JSP container uses, with a new mock page context for
 * each request URI. It checks two things: what body text comes out, and how long the Redis entry
 * lives. render builds a fresh tag on each call, so the only state carried between calls is what
 * the cache stored. ttl reads a key's remaining lifetime straight from the JedisPool bean. The
 * tests cover three rules: a cached body beats a new one until refresh is set, expiry is chosen by
 * precedence, and scope, request and language decide which renders share an entry.
 */
package org.cynevel.example;

import java.io.StringWriter;

import org.cynevel.web.cache.core.PageCacheItemConf;
import org.cynevel.web.tag.CacheTag;
import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

import static org.junit.Assert.assertEquals;

/** the page-cache tag, driven as a JSP page drives it */
public class PageCacheTest extends ExampleApp {

    /** renders body through a cache tag on page uri; attributes are key, scope, language, time, duration, refresh */
    private static String render(String uri, String body, String key, String scope, String language,
                                 Integer time, String duration, boolean refresh) throws Exception {
        // The uri string goes in whole as the request URI, so "/b.jsp?page=2" is a different
        // request from "/b.jsp" as far as the tag can see.
        MockPageContext page = new MockPageContext(context.getServletContext(), new MockHttpServletRequest("GET", uri));
        CacheTag tag = new CacheTag();
        tag.setPageContext(page);
        tag.setKey(key);
        // A null scope leaves the tag's own default in place instead of setting null.
        if (scope != null) {
            tag.setScope(scope);
        }
        tag.setLanguage(language);
        tag.setTime(time);
        tag.setDuration(duration);
        tag.setRefresh(refresh);
        // The body is attached only after doStartTag, then doInitBody, doAfterBody and doEndTag
        // follow, as a container calls them. Whatever the tag writes lands in out, which is the
        // returned text.
        StringWriter out = new StringWriter();
        tag.doStartTag();
        tag.setBodyContent(new MockBodyContent(body, out));
        tag.doInitBody();
        tag.doAfterBody();
        tag.doEndTag();
        return out.toString();
    }

    /**
     * Jedis ttl gives the remaining lifetime in seconds. Closing the try-with-resources hands the
     * connection back to the pool.
     */
    private static long ttl(String key) {
        try (Jedis jedis = context.getBean("jedisPool", JedisPool.class).getResource()) {
            return jedis.ttl(key);
        }
    }

    @Test
    public void bodyIsServedFromTheCacheUntilRefreshed() throws Exception {
        // The first render stores "10:00" under clock. The second offers a new body "10:05" but
        // still gets "10:00" from the cache.
        assertEquals("10:00", render("/a.jsp", "10:00", "clock", null, "en", null, null, false));
        assertEquals("10:00", render("/a.jsp", "10:05", "clock", null, "en", null, null, false));
        // refresh true makes the tag store and return the new body "10:10". The next plain render
        // then serves that instead of "10:15".
        assertEquals("10:10", render("/a.jsp", "10:10", "clock", null, "en", null, null, true));
        assertEquals("10:10", render("/a.jsp", "10:15", "clock", null, "en", null, null, false));
    }

    @Test
    public void expiryIsDurationThenTimeThenTheSetting() throws Exception {
        // Five entries in factory scope: a duration in seconds ("3600"), an ISO-8601 duration
        // ("PT1H", 3600 s), only a time of 60, nothing set, and an unparseable duration ("soon").
        // The expected TTLs show duration wins over time, and time is used when duration is
        // absent. When both are absent, or the duration is bad, the TTL falls back to 600.
        render("/a.jsp", "x", "seconds", "factory", null, 60, "3600", false);
        render("/a.jsp", "x", "iso", "factory", null, null, "PT1H", false);
        render("/a.jsp", "x", "time", "factory", null, 60, null, false);
        render("/a.jsp", "x", "none", "factory", null, null, null, false);
        render("/a.jsp", "x", "bad", "factory", null, null, "soon", false);
        assertEquals(3600, ttl("A:page:3:seconds:"));
        assertEquals(3600, ttl("A:page:3:iso:"));
        assertEquals(60, ttl("A:page:3:time:"));
        assertEquals(600, ttl("A:page:3:none:"));
        assertEquals(600, ttl("A:page:3:bad:"));

        // The same precedence on PageCacheItemConf directly: freshly autowired it reports 600, and
        // setExpire(60) gives 60. A later duration then overrides that, whether ISO "PT1H" or
        // plain "3600".
        PageCacheItemConf item = new PageCacheItemConf();
        context.getAutowireCapableBeanFactory().autowireBean(item);
        assertEquals(600, item.getTime());
        item.setExpire(60);
        assertEquals(60, item.getTime());
        item.setDuration("PT1H");
        assertEquals(3600, item.getTime());
        item.setDuration("3600");
        assertEquals(3600, item.getTime());
    }

    @Test
    public void entryIsPerScopeRequestAndLanguage() throws Exception {
        // "a" is stored from /a.jsp under menu in factory scope. Scope names match regardless of
        // case, so FACTORY on /b.jsp still gets "a". Page scope separates /b.jsp from
        // /b.jsp?page=2, so each renders its own body. Language zh_CN gets its own entry. Factory
        // scope ignores the page, so /c.jsp is served "a".
        render("/a.jsp", "a", "menu", "factory", "en", null, null, false);
        assertEquals("a", render("/b.jsp", "b", "menu", "FACTORY", "en", null, null, false));
        assertEquals("b", render("/b.jsp", "b", "menu", "page", "en", null, null, false));
        assertEquals("c", render("/b.jsp?page=2", "c", "menu", "page", "en", null, null, false));
        assertEquals("d", render("/b.jsp", "d", "menu", "factory", "zh_CN", null, null, false));
        assertEquals("a", render("/c.jsp", "e", "menu", "factory", "en", null, null, false));
    }
}
