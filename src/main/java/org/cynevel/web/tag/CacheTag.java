/*
 * A JSP body tag that caches the rendered body text under a key built from the tag's key, the
 * request, a scope code and a language. It writes either the cached text or the freshly rendered
 * text to the enclosing writer. doStartTag computes the full key that doAfterBody then uses to
 * choose between refreshing, serving from the cache and filling the cache. The expiry comes from
 * the duration attribute first, then the time attribute, then the configured page-cache time.
 */
package org.cynevel.web.tag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.web.cache.PageCacheTool;
import org.cynevel.web.support.BaseWebConf;
import org.cynevel.web.support.WebBeanFactory;

public class CacheTag extends BodyTagSupport {

    private static final transient Log log = LogFactory.getLog(CacheTag.class);

    private String content = null;

    private String key = null; // 用户输入的key

    private String actualKey = null; // 加上scope前缀之后的完整的key

    private String language = null;

    /**
     * The scope code passed into key generation. setScope sets 3 for factory (compared ignoring
     * case) and 4 for anything else, and 4 is also the default.
     */
    private int scope = 4;

    private Integer time;

    private boolean refresh = false;

    private String duration;

    @Override
    public int doStartTag() throws JspException {
        // 把key与scope前缀拼一起

        actualKey = PageCacheTool.generateTagEntryKey(key, (HttpServletRequest) pageContext.getRequest(), scope, language);

        return super.doStartTag();
    }

    @Override
    public int doAfterBody() throws JspException {
        JspWriter out = bodyContent.getEnclosingWriter();
        // When refresh is set, the body is always rendered and the cached entry overwritten, even
        // if an entry already exists.
        if (refresh) { //如果要刷新缓存

            content = bodyContent.getString();

            PageCacheTool.cacheEntry(actualKey, content, getExpiredTime());

        } else if (PageCacheTool.isInCache(actualKey)) {

            // On a cache hit, the rendered body is discarded and the stored text is written
            // instead.
            content = PageCacheTool.getFromCache(actualKey);

        } else {
            content = bodyContent.getString();

            PageCacheTool.cacheEntry(actualKey, content, getExpiredTime());
        }

        try {
            // Writes to the enclosing writer so the output takes the place of the buffered body. A
            // write error is only printed, not rethrown.
            out.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return super.doAfterBody();
    }

    private int getExpiredTime() {


        BaseWebConf baseWebConf = WebBeanFactory.getBaseWebConf();
        // The configured default, used when neither duration nor time is set.
        int result = baseWebConf.getRdTimePage();
        if(StringTool.isNotBlank(duration)){
            // 如果有 duration 则优先取 duration
            try {
                // The short duration form is tried first, and ISO-8601 only if that throws. If
                // both fail, the configured default is kept.
                result=PageCacheTool.parseDuration(duration);
            } catch (Exception ex){
                try {
                    result=PageCacheTool.parseISO_8601_Duration(duration);
                    System.out.println("result="+result);
                }catch (Exception ex1){
                    ex1.printStackTrace();
                }
            }

        } else if(time!=null){
            // 否则如果time 有值 则取 time

            result=time;
        }
        return result;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setScope(String scope) {

        if (scope.equalsIgnoreCase("factory"))
            this.scope = 3;
        else
            this.scope = 4;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
