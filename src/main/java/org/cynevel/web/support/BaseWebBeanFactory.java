/*
 * Static accessors that fetch web-layer beans from the Spring context by fixed bean name, so
 * static code can use them. The context must be started before any of them is called.
 */
package org.cynevel.web.support;

import org.cynevel.commons.cache.jedis.proxy.JedisClientProxy;
import org.cynevel.commons.spring.utils.CommonBeanFactory;
import org.cynevel.commons.spring.utils.SpringTool;
import org.cynevel.web.cache.core.PageCacheConf;

public class BaseWebBeanFactory extends CommonBeanFactory {

    public static JedisClientProxy getJedisTemplatePageCache(){
        return SpringTool.getBean("jedisTemplatePageCache");
    }

    public static PageCacheConf getPageCacheConf(){
        return SpringTool.getBean("pageCacheConf");
    }
    public static BaseWebConf getBaseWebConf() {
        return SpringTool.getBean("baseWebConf");
    }
}
