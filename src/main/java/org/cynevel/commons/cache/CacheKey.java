package org.cynevel.commons.cache;

/**
 * 缓存 key 的拼接
 */
public class CacheKey {

    /**
     * key 各部分间的分隔符
     */
    public static final String SPLIT = ":";

    /**
     * 以“:”连接各部分，如 {"a", "b"} 得 a:b
     */
    public static String getCacheKey(String[] keys) {
        return String.join(SPLIT, keys);
    }
}
