/*
 * Keeps one ContextParam per thread in a ThreadLocal, so code anywhere on a request's thread can
 * read it with get. clear must run when that work ends, or a pooled thread keeps the previous
 * request's values. The date formats are one shared instance.
 */
package org.cynevel.commons.init.context;

import org.cynevel.web.locale.DateFormat;

/**
 * 当前线程的上下文参数，由请求过滤器设置并在请求结束时清除
 */
public class CommonContext {

    private static final ThreadLocal<ContextParam> CONTEXT = new ThreadLocal<>();

    private static final DateFormat DATE_FORMAT = new DateFormat();

    /**
     * @return 当前线程的上下文参数，未设置时为 null
     */
    public static ContextParam get() {
        return CONTEXT.get();
    }

    public static void set(ContextParam contextParam) {
        CONTEXT.set(contextParam);
    }

    public static void clear() {
        CONTEXT.remove();
    }

    /**
     * @return 各日期格式
     */
    public static DateFormat getDateFormat() {
        return DATE_FORMAT;
    }
}
