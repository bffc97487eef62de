package org.cynevel.web.cache;

import java.time.Duration;

import javax.servlet.http.HttpServletRequest;

import org.cynevel.commons.cache.CacheKey;
import org.cynevel.commons.cache.jedis.proxy.JedisClientProxy;
import org.cynevel.web.support.BaseWebBeanFactory;

import redis.clients.util.SafeEncoder;

/**
 * 页面缓存工具：页面片段保存在 Redis 中(Bean jedisTemplatePageCache)，key 以 BaseWebConf.getKeyPrefix() 开头
 */
public class PageCacheTool {

    /**
     * factory 范围，各请求共用
     */
    private static final int SCOPE_FACTORY = 3;

    /**
     * 生成缓存 key：前缀:范围[:请求地址]:key:语言。factory 范围(3)不含请求地址，其它范围含请求的 URI 及参数
     *
     * @param key      标签的 key
     * @param request  当前请求
     * @param scope    3:factory,4:其它
     * @param language 语言，可为空
     * @return 完整的缓存 key
     */
    public static String generateTagEntryKey(String key, HttpServletRequest request, int scope, String language) {
        String lang = language == null ? "" : language;
        if (scope == SCOPE_FACTORY) {
            return CacheKey.getCacheKey(new String[]{getKeyPrefix(), String.valueOf(scope), key, lang});
        }
        String url = request.getRequestURI();
        if (request.getQueryString() != null) {
            url = url + "?" + request.getQueryString();
        }
        return CacheKey.getCacheKey(new String[]{getKeyPrefix(), String.valueOf(scope), url, key, lang});
    }

    /**
     * 保存页面片段
     *
     * @param key     完整的缓存 key
     * @param content 内容
     * @param seconds 有效时间：秒
     */
    public static void cacheEntry(String key, String content, int seconds) {
        getJedis().setex(SafeEncoder.encode(key), seconds, SafeEncoder.encode(content));
    }

    public static boolean isInCache(String key) {
        return getJedis().exists(key);
    }

    /**
     * @return 缓存的内容，不存在时为 null
     */
    public static String getFromCache(String key) {
        byte[] content = getJedis().get(SafeEncoder.encode(key));
        return content == null ? null : SafeEncoder.encode(content);
    }

    /**
     * 纯秒数，如 3600
     *
     * @throws NumberFormatException 不是整数
     */
    public static int parseDuration(String duration) {
        return Integer.parseInt(duration.trim());
    }

    /**
     * ISO-8601 时长，如 PT1H40M 为 6000 秒
     *
     * @throws java.time.format.DateTimeParseException 不是 ISO-8601 时长
     */
    public static int parseISO_8601_Duration(String duration) {
        return (int) Duration.parse(duration.trim()).getSeconds();
    }

    private static String getKeyPrefix() {
        return BaseWebBeanFactory.getBaseWebConf().getKeyPrefix();
    }

    private static JedisClientProxy getJedis() {
        return BaseWebBeanFactory.getJedisTemplatePageCache();
    }
}
