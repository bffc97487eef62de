/*
 * Exercises the role-permission reset endpoint and AuthorizationRefresher. After role 2's
 * resources change, the signed-in sessions of the role's users should carry the new permission
 * map, and every cached authorization key in AUTH_KEYS should be gone from Redis. permissions
 * reads S_USER_PERMISSIONS straight from a session's Redis key, and authKeys counts how many
 * listed keys still exist. Another test points a refresher at an unreachable Redis and expects
 * standard error to name the key it failed on.
 */
package org.cynevel.example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.cynevel.commons.cache.jedis.proxy.JedisClientProxy;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.web.session.RedisSessionDao;
import org.cynevel.web.shiro.common.autho.AuthorizationRefresher;
import org.junit.Test;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

/** resetting role 2 (held by bob through row 2, alice through row 3) refreshes both users' sessions */
public class ResetPermissionsTest extends ExampleApp {

    /**
     * Four keys, two per user session: one with and one without the "z" segment, for bob's row 2
     * and alice's row 3.
     */
    private static final String[] AUTH_KEYS = {"auth:1:2:bob:2", "auth:z:1:2:bob:2", "auth:1:2:alice:3", "auth:z:1:2:alice:3"};

    private static Map<?, ?> permissions(Cookie session) {
        // The full Redis key is built from the fixed prefix and the cookie value, without going
        // through site().
        return (Map<?, ?>) context.getBean(RedisSessionDao.class).getSessionByKey("session:null,null,1:" + session.getValue())
                .getAttribute("S_USER_PERMISSIONS");
    }

    private static long authKeys() {
        try (Jedis jedis = context.getBean(JedisPool.class).getResource()) {
            // Given several keys, Jedis exists returns how many of them exist, so 0 means each one
            // was removed.
            return jedis.exists(AUTH_KEYS);
        }
    }

    @Test
    public void refreshesTheSessionsOfTheRolesUsers() throws Exception {
        Cookie bob = signIn("bob");
        Cookie alice = signIn("alice");
        // Each key is seeded with a placeholder value so its removal by the reset can be seen.
        try (Jedis jedis = context.getBean(JedisPool.class).getResource()) {
            for (String key : AUTH_KEYS) {
                jedis.set(key, "cached");
            }
        }
        try {
            // The endpoint is expected to answer "2". Afterwards both users' sessions hold
            // /report/daily, and bob's no longer holds /shop.
            mvc.perform(post("/sysResource/resetPermissions").param("roleId", "2").param("resourceIds", "1", "2", "5", "6"))
                    .andExpect(content().string("2"));
            assertTrue(permissions(bob).containsKey("/report/daily"));
            assertFalse(permissions(bob).containsKey("/shop"));
            assertTrue(permissions(alice).containsKey("/report/daily"));
            assertEquals(0, authKeys());
        } finally {
            // Role 2 is put back to resources 1 and 2 in finally, so later tests see the original
            // grants even when an assertion fails.
            mvc.perform(post("/sysResource/resetPermissions").param("roleId", "2").param("resourceIds", "1", "2"));
        }
    }

    @Test
    public void failedCacheDeleteIsLogged() throws Exception {
        JedisClientProxy unreachable = new JedisClientProxy();
        // The pool points at a port from closedPort(), so the refresher's delete cannot reach
        // Redis.
        unreachable.setJedisPool(new JedisPool("127.0.0.1", closedPort()));
        AuthorizationRefresher refresher = new AuthorizationRefresher();
        refresher.setJedisClientProxy(unreachable);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Standard error goes to a buffer for the call. It is restored in finally, together with
        // clearing the empty context, even if refesh throws.
        System.setErr(new PrintStream(log, true, "UTF-8"));
        CommonContext.set(new ContextParam());
        try {
            refresher.refesh(Collections.singletonList("1:2:bob:2"));
        } finally {
            CommonContext.clear();
            System.setErr(err);
        }
        assertTrue(log.toString("UTF-8").contains("1:2:bob:2"));
    }

    @Test
    public void changesNothingWithoutARole() throws Exception {
        signIn("bob");
        try (Jedis jedis = context.getBean(JedisPool.class).getResource()) {
            jedis.set(AUTH_KEYS[0], "cached");
        }
        // Without roleId the endpoint answers an empty body and changes nothing. A fresh sign-in
        // still lacks /report/daily, and the one seeded key still exists.
        mvc.perform(post("/sysResource/resetPermissions").param("resourceIds", "5")).andExpect(content().string(""));
        assertFalse(permissions(signIn("bob")).containsKey("/report/daily"));
        assertEquals(1, authKeys());
    }
}
