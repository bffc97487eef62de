package org.cynevel.web.cache.core;

/**
 * 页面缓存配置，以 pageCacheConf 为名声明为 Spring Bean
 */
public class PageCacheConf {
}
