/*
 * Holds the settings for one cached page: the URL, a scope code, and a lifetime given either as an
 * expire in seconds or as a duration string. getTime turns these into a number of seconds. It
 * starts from the injected BaseWebConf page default, so the instance must be container-managed for
 * that call to work.
 */
package org.cynevel.web.cache.core;

import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.web.cache.PageCacheTool;
import org.cynevel.web.support.BaseWebConf;
import org.springframework.beans.factory.annotation.Autowired;

public class PageCacheItemConf {
    @Autowired
    private BaseWebConf baseWebConf;
    private String cacheUrl;//被缓存的地址
    private int scope;//3:factory,4:其它
    private Integer expire;//有效时间：秒
    private String duration;//时长，如PT1H40M，或纯秒 3600,如果这个属性配置了,expire属性将失效

    private Boolean refresh;//是否刷新

    public int getScope() {
        return scope;
    }

    /**
     * Any value equal to "factory", ignoring case, maps to 3 and every other string maps to 4, so
     * misspelled values silently fall into 4; a null argument throws NullPointerException.
     */
    public void setScope(String scope) {
        if (scope.equalsIgnoreCase("factory")) {
            this.scope = 3;
        } else {
            this.scope = 4;
        }
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * The lookup order is: a non-blank duration wins, otherwise a non-null expire, otherwise the
     * configured default. For example, with duration blank and expire 600 the result is 600, and
     * with neither set it is getRdTimePage().
     */
    public int getTime() {
        int result = baseWebConf.getRdTimePage();
        if (StringTool.isNotBlank(duration)) {
            try {
                result = PageCacheTool.parseDuration(duration);
            } catch (Exception ex) {
                // If both parsers throw, result keeps the configured default set above, and the
                // expire value is not consulted.
                try {
                    //另一种用法
                    result = PageCacheTool.parseISO_8601_Duration(duration);
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            }
        } else if (expire != null) {
            result = expire;
        }
        return result;
    }

    public void setExpire(Integer expire) {
        this.expire = expire;
    }

    public void setCacheUrl(String cacheUrl) {
        this.cacheUrl = cacheUrl;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    public Boolean getRefresh() {
        return refresh;
    }

    public void setRefresh(Boolean refresh) {
        this.refresh = refresh;
    }
}
