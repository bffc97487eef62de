/*
 * Holds process-wide named values in one static ConcurrentHashMap; I18nTool, for example, reads
 * its I18N_TYPE entry from here.
 */
package org.cynevel.commons.support;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局注册表：静态的键值存储
 */
public class Registry {

    private static final ConcurrentHashMap<String, Object> REGISTRY = new ConcurrentHashMap<>();

    /**
     * 注册，同名覆盖
     */
    public static void register(String key, Object value) {
        // ConcurrentHashMap rejects null keys and null values with a NullPointerException.
        REGISTRY.put(key, value);
    }

    /**
     * @return 注册的值，未注册时为 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T lookup(String key) {
        // The cast is unchecked, so a wrong expected type fails at the caller.
        return (T) REGISTRY.get(key);
    }
}
