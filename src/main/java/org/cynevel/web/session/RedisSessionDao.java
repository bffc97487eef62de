/*
 * Keeps Shiro sessions in Redis as serialized bytes. Each key joins sessionKeyPreFix, a prefix
 * taken from the current CommonContext, and a session id of the form
 * "userType,userId,generatedId". doCreate builds that id, ends older sessions of the same user
 * type and id, and saves the new session. update rewrites the entry and restarts its expiry,
 * delete removes it, and doReadSession loads it by the same key. genPrefix reads CommonContext on
 * every call, so a session is found again only under a context that yields the same prefix.
 * jedisClientProxy and timeOut must be set before any session call.
 */
package org.cynevel.web.session;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.eis.AbstractSessionDAO;
import org.cynevel.commons.cache.CacheKey;
import org.cynevel.commons.cache.jedis.proxy.JedisClientProxy;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.commons.init.context.Operator;
import org.cynevel.commons.lang.ArrayTool;
import org.cynevel.commons.lang.SerializationTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.model.log.audit.enums.OpMode;
import org.cynevel.model.session.RedisSessionPrefix;

import redis.clients.util.SafeEncoder;

public class RedisSessionDao extends AbstractSessionDAO {
    private static final Log LOG = LogFactory.getLog(RedisSessionDao.class);
    /**
     * Redis expiry in milliseconds; saveSession divides it by 1000, so 1800000 becomes a
     * 1800-second TTL.
     */
    private Integer timeOut; //shiro session 超时时间，毫秒的整数
    /**
     * Collects every RedisSessionPrefix built by genPrefix; a concurrent key set, so adds from
     * several threads are safe for the set itself.
     */
    private Set<RedisSessionPrefix> sessionPrefixes = ConcurrentHashMap.newKeySet();
    private JedisClientProxy jedisClientProxy;//use getter, setter
    private String sessionKeyPreFix;

    public Integer getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(Integer timeOut) {
        this.timeOut = timeOut;
    }

    public JedisClientProxy getJedisClientProxy() {
        return jedisClientProxy;
    }

    public void setJedisClientProxy(JedisClientProxy jedisClientProxy) {
        this.jedisClientProxy = jedisClientProxy;
    }

    public String getSessionKeyPreFix() {
        return sessionKeyPreFix;
    }

    public void setSessionKeyPreFix(String sessionKeyPreFix) {
        this.sessionKeyPreFix = sessionKeyPreFix;
    }

    /**
     * Overwrites the stored bytes and restarts the TTL. A null session or id is only logged, never
     * thrown.
     */
    @Override
    public void update(Session session) throws UnknownSessionException {
        if (session != null && session.getId() != null) {
            String key = this.getStringKey(session.getId());
            this.saveSession(key, session);
        } else {
            LOG.error("session or session id is null");
        }
    }

    private void saveSession(String key, Session session) throws UnknownSessionException {
        saveSession(key, session, this.getTimeOut());
    }

    /**
     * Only Serializable sessions are written; any other session is logged and nothing is stored.
     */
    private void saveSession(String key, Session session, Integer timeOut) throws UnknownSessionException {
        if (session instanceof Serializable) {
            byte[] value = SerializationTool.serialize((Serializable) session);
            // setex takes seconds, so the milliseconds are integer-divided; the 60000 passed by
            // _kickOutSession becomes 60 s.
            getJedisClientProxy().setex(SafeEncoder.encode(key), timeOut / 1000, value);
        } else {
            LOG.error("Session不支持序列化");
        }
    }

    @Override
    public void delete(Session session) {
        if (session == null || session.getId() == null) {
            LOG.error("session or session id is null");
            return;
        }
        // 删除session
        getJedisClientProxy().del(getStringKey(session.getId()));
    }

    /**
     * Saves under the new id's key before deleting the old id's entry, so the session is in Redis
     * throughout the switch.
     */
    @Override
    protected void assignSessionId(Session session, Serializable sessionId) {
        Serializable oldId = session.getId();

        super.assignSessionId(session, sessionId);

      String key = getStringKey(session.getId());
      this.saveSession(key, session);

      // 删除原sessionId存的
      if (oldId != null) {
            getJedisClientProxy().del(getStringKey(oldId));
      }
    }

    /**
     * Matches on sessionKeyPreFix alone, not on the context prefix, so sessions stored under every
     * context prefix are returned.
     */
    @Override
    public Collection<Session> getActiveSessions() {
        Set<Session> sessions = new HashSet<Session>();
        addToSessions(sessions, SafeEncoder.encode(getSessionKeyPreFix() + "*"));
        return sessions;
    }

    /**
     * 获取指定用户类型的在线会话
     */
    public List<String> getUserTypeActiveSessions(String userType) {
        List<String> sessions = new ArrayList<>();
        Set<String> keys = getActiveSessionKeys(userType + ",");
        if (keys != null && keys.size() > 0) {
            for (String key: keys) {
                // Drops the full prefix and the one character after it, leaving the bare session
                // id, e.g. "1,42,abc".
                String keyStr = key.substring(this.genPrefix().length() + 1);
                String[] str = keyStr.split(",");
                // Keeps only ids with exactly three comma parts (type, user, generated id); an id
                // holding extra commas is skipped.
                if (str.length == 3) {
                    sessions.add(keyStr);
                }
            }
        }
        return sessions;
    }

    /**
     * 获取用户的所有 session
     */
    public Set<String> getUserActiveSessions(String userType, Integer userId) {
        // Returns full Redis keys, not stripped ids. The trailing comma keeps user 4 from matching
        // user 42.
        return getActiveSessionKeys(userType + "," + userId + ",");
    }

    private Set<String> getActiveSessionKeys(String pattern) {
        return getJedisClientProxy().keys(SafeEncoder.encode(CacheKey.getCacheKey(new String[]{this.genPrefix(), pattern + "*"})));
    }

    private void addToSessions(Set<Session> sessions, byte[] pattern) {
        Set<String> keys = getJedisClientProxy().keys(pattern);
        if (keys != null && keys.size() > 0) {
            for (String key: keys) {
                Session s = (Session) SerializationTool.deserialize(getJedisClientProxy().get(SafeEncoder.encode(key)));
                sessions.add(s);
            }
        }
    }

    /**
     * 创建 session, 保存到 redis
     */
    @Override
    protected Serializable doCreate(Session session) {
        // 获取THREAD_LOCAL中的用户权限信息
        Serializable sessionId = this.generateSessionId(session);
        // With a user id in CommonContext, the id becomes "userType,userId,generatedId"; for
        // example, type 1, user 42 and generated "abc" give "1,42,abc".
        ContextParam contextParam = CommonContext.get();
        if (contextParam != null && contextParam.getUserId() != null) {
            // Both values are turned into strings first because MessageFormat may group a number,
            // so 1234 could become "1,234" and add a comma to the key.
            String userPreFix = MessageFormat.format("{0},{1},", contextParam.getUserType().toString(), contextParam.getUserId().toString());
            sessionId = MessageFormat.format("{0}{1}", userPreFix, sessionId);
            // 同一个账号某一类型的唯一登录
            Set<String> keys = this.getActiveSessionKeys(userPreFix);
            // Older sessions of this type and user are ended. When more than one is found, each is
            // deleted outright. When exactly one is found, it is kept for 60 seconds carrying a
            // KickOutMessage.
            for (String key: keys) {
                if (!key.endsWith(sessionId.toString())) {
                    if (keys.size() > 1) {
                        getJedisClientProxy().del(key);
                    } else {
                        kickOutSession(key, OpMode.AUTO, "创建新的会话");
                    }
                }
            }
        } else {
            // Without a user id, the id starts with "-1,-1," and Shiro's timeout is set to five
            // minutes. The Redis TTL still comes from the configured timeOut.
            String userPreFix = MessageFormat.format("{0},{1},", "-1", "-1");
            sessionId = MessageFormat.format("{0}{1}", userPreFix, sessionId);
            session.setTimeout(5 * 60 * 1000L);//5分钟session 过期时间，单位为毫秒，表示默认存活 5 分钟
        }
        this.assignSessionId(session, sessionId);

        String key = this.getStringKey(session.getId());
        this.saveSession(key, session);
        LOG.debug("创建:{0}", key);
        return sessionId;
    }

    /**
     * A key ending in "*" is treated as a KEYS pattern, and every match is kicked out. Otherwise
     * the argument must be a full Redis key, not a session id.
     */
    public void kickOutSession(String key, OpMode opMode, String opSource) {
        if (key.endsWith("*")) {
            Set<String> sessionKeys = getJedisClientProxy().keys(key.getBytes());
            for (String sessionKey: sessionKeys) {
                this._kickOutSession(sessionKey, opMode, opSource);
            }
        } else {
            _kickOutSession(key, opMode, opSource);
        }
    }

    /**
     * A key with no stored session is ignored. Otherwise the session gets an S_KICK_OUT attribute
     * and its TTL is cut to 60 seconds.
     */
    private void _kickOutSession(String key, OpMode opMode, String opSource) {
        ContextParam contextParam = CommonContext.get();
        Session session = this.getSessionByKey(key);
        if (session != null) {
            Operator operator = contextParam.getOperator();
            KickOutMessage kickOutMessage = new KickOutMessage(opMode, new Date(), operator == null ? null: operator.getOperateIp());
            session.setAttribute("S_KICK_OUT", kickOutMessage);

            this.saveSession(key, session, 60 * 1 * 1000);//60秒以后自动过期

            LOG.debug("踢出用户会话:{0},类型:{1},解绑来源:{2}", key, opMode.getTrans(), opSource);
        }
    }

    /**
     * A null id is logged and returns null. A missing, empty or non-Session entry also yields
     * null.
     */
    @Override
    protected Session doReadSession(Serializable sessionId) {
        if (sessionId == null) {
            LOG.error("sessionId id is null:" + sessionId);
            return null;
        }
        return getSessionByKey(this.getStringKey(sessionId));
    }

    public Session getSessionByKey(String fullKey) {
        Session session = null;
        byte[] arr = getJedisClientProxy().get(SafeEncoder.encode(fullKey));
        if (ArrayTool.isNotEmpty(arr)) {
            Object o = SerializationTool.deserialize(arr);

            if ((o != null) && ((o instanceof Session))) {
                session = (Session) o;
            }
        }
        return session;
    }

    /**
     * Reads CommonContext on every call, so the same session id maps to different keys under
     * different contexts.
     */
    public String genPrefix() {
        ContextParam contextParam = CommonContext.get();
        RedisSessionPrefix redisSessionPrefix = new RedisSessionPrefix(contextParam);

        sessionPrefixes.add(redisSessionPrefix);
        return this.getSessionKeyPreFix() + redisSessionPrefix.getPrefix();
    }

    /**
     * 获取 session 的缓存 key
     */
    private String getStringKey(Serializable sessionId) {
        // The id is cast to String, so only String ids work, such as those doCreate builds.
        return CacheKey.getCacheKey(new String[]{this.genPrefix(), (String) sessionId});
    }
}
