/*
 * Checks the Redis-backed Shiro session store through RedisSessionDao. It covers how session keys
 * are prefixed, what happens to earlier sessions when the same user signs in again, the timeout of
 * anonymous sessions, and that a signed-in request keeps its attributes. connect takes a raw Jedis
 * connection for reading keys and clear closes it. Each test calls site() after a sign-in and
 * before using the DAO, so the DAO always runs with siteId 1 in CommonContext.
 */
package org.cynevel.example;

import java.util.Set;

import javax.servlet.http.Cookie;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.SimpleSession;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.web.session.RedisSessionDao;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Shiro sessions in Redis */
public class RedisSessionTest extends ExampleApp {

    /**
     * Prefix of session keys under the context site() sets; prefix plus a cookie's value gives
     * that session's Redis key.
     */
    private static final String SITE = "session:null,null,1:";
    private RedisSessionDao dao;
    private Jedis jedis;

    @Before
    public void connect() {
        dao = context.getBean(RedisSessionDao.class);
        jedis = context.getBean(JedisPool.class).getResource();
        // other tests' sessions of alice would count as hers
        site();
        dao.getUserActiveSessions("2", 1).forEach(jedis::del);
    }

    /** the site's context, as the context filter sets it (each request through the filter clears it after) */
    private static void site() {
        ContextParam param = new ContextParam();
        param.setSiteId(1);
        CommonContext.set(param);
    }

    @After
    public void clear() {
        // Emptying CommonContext keeps the site from carrying over to the next test on the same
        // thread.
        jedis.close();
        CommonContext.clear();
    }

    @Test
    public void secondSignInKicksOutTheFirst() throws Exception {
        // After the second sign-in, the first session's id part is expected to start with "2,1,".
        // It also carries S_KICK_OUT and a TTL of at most 60 seconds, while the second session has
        // no such mark. Both full keys stay listed for user "2", and the user-type index holds the
        // second one without the prefix.
        String first = SITE + signIn("alice").getValue();
        String second = SITE + signIn("alice").getValue();
        site();
        assertTrue(first.startsWith(SITE + "2,1,"));
        assertNotNull(dao.getSessionByKey(first).getAttribute("S_KICK_OUT"));
        assertTrue(jedis.ttl(first) <= 60);
        assertNull(dao.getSessionByKey(second).getAttribute("S_KICK_OUT"));
        Set<String> keys = dao.getUserActiveSessions("2", 1);
        assertTrue(keys.contains(first) && keys.contains(second));
        assertTrue(dao.getUserTypeActiveSessions("2").contains(second.substring(SITE.length())));

        // with two sessions left, a third sign-in deletes them instead of kicking one out
        String third = SITE + signIn("alice").getValue();
        site();
        // A count of 1, with neither earlier key still existing in Redis, is how that deletion
        // shows.
        assertEquals(1, dao.getUserActiveSessions("2", 1).size());
        assertFalse(jedis.exists(first) || jedis.exists(second));

        // delete removes the session's key from Redis outright.
        dao.delete(dao.getSessionByKey(third));
        assertFalse(jedis.exists(third));
    }

    @Test
    public void anonymousSessionLivesFiveMinutes() {
        site();
        Session session = new SimpleSession();
        // create returns the new id. With no signed-in user it starts with "-1,-1,", and the
        // session's timeout is set to 300000 ms, five minutes.
        String id = (String) dao.create(session);
        assertTrue(id.startsWith("-1,-1,"));
        assertEquals(300000L, session.getTimeout());
    }

    @Test
    public void signedInRequestsKeepTheirSession() throws Exception {
        Cookie cookie = signIn("bob");
        // Only the cookie links the request to the session. Afterwards the stored session still
        // holds user id 2 and a permissions map.
        mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post("/sysSiteVisitor/gba").cookie(cookie));
        site();
        Session session = dao.getSessionByKey(SITE + cookie.getValue());
        assertEquals(Integer.valueOf(2), session.getAttribute("S_USER_ID"));
        assertNotNull(session.getAttribute("S_USER_PERMISSIONS"));
    }
}
