/*
 * Wraps a JedisPool so that each command borrows one connection, runs a single Redis command and
 * returns the connection when try-with-resources closes the Jedis, also when the command throws.
 * setJedisPool must be called before any command.
 */
package org.cynevel.commons.cache.jedis.proxy;

import java.util.LinkedHashSet;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.util.SafeEncoder;

/**
 * Redis 客户端代理：每个命令从连接池取一个连接，执行后归还
 */
public class JedisClientProxy {

    /**
     * Shared by all calls; no connection is kept from one command to the next.
     */
    private JedisPool jedisPool;

    public JedisPool getJedisPool() {
        return jedisPool;
    }

    public void setJedisPool(JedisPool jedisPool) {
        this.jedisPool = jedisPool;
    }

    public byte[] get(byte[] key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.get(key);
        }
    }

    /**
     * 保存并设置过期时间
     *
     * @param seconds 过期秒数
     */
    public String setex(byte[] key, int seconds, byte[] value) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.setex(key, seconds, value);
        }
    }

    /**
     * @return 删除的 key 数
     */
    public Long del(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.del(key);
        }
    }

    public Boolean exists(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.exists(key);
        }
    }

    /**
     * @param pattern 匹配模式，如 session:*
     * @return 匹配的 key
     */
    public Set<String> keys(byte[] pattern) {
        // Each returned key is turned from bytes into a String with SafeEncoder, in the order the
        // set iterates; when nothing matches the result is an empty set.
        try (Jedis jedis = jedisPool.getResource()) {
            Set<String> keys = new LinkedHashSet<>();
            for (byte[] key : jedis.keys(pattern)) {
                keys.add(SafeEncoder.encode(key));
            }
            return keys;
        }
    }
}
