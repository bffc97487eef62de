/*
 * Fills ${name} placeholders in an audit log's description with that same log's property values,
 * read through a Spring BeanWrapper.
 */
package org.cynevel.model.log.audit.support;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cynevel.model.sys.po.SysAuditLog;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * 审计日志描述中的参数替换
 */
public class SysAuditLogParamSupport {

    /**
     * 参数形如 ${operator}，名称为审计日志的属性
     */
    private static final Pattern PARAM = Pattern.compile("\\$\\{(\\w+)\\}");

    /**
     * 把描述中的 ${属性名} 替换为审计日志该属性的值：日期按 dateFormat 在该时区及语言下格式化，
     * 空值为空串，不是审计日志属性的参数保留原样
     *
     * @param sysAuditLog 审计日志
     * @param timeZone    时区
     * @param locale      语言
     * @param dateFormat  日期格式，如 yyyy-MM-dd HH:mm:ss
     * @return 替换后的描述
     */
    public static String replaceParam(SysAuditLog sysAuditLog, TimeZone timeZone, Locale locale, String dateFormat) {
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(sysAuditLog);
        // A new formatter is made for each call because SimpleDateFormat keeps mutable state, and
        // one instance must not be shared across threads.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, locale);
        format.setTimeZone(timeZone);
        // A null description makes Pattern.matcher throw NullPointerException.
        Matcher matcher = PARAM.matcher(sysAuditLog.getDescription());
        StringBuffer sb = new StringBuffer();
        // For each match, group(1) is the bare name and group() the whole placeholder; the
        // placeholder is kept as written when no readable property has that name. \w does not
        // match a dot, so a nested path such as ${a.b} is never matched. Example: if entityId is
        // readable and holds 42 and x is not a property, "id ${entityId} ${x}" becomes "id 42
        // ${x}".
        while (matcher.find()) {
            String name = matcher.group(1);
            String text = matcher.group();
            if (wrapper.isReadableProperty(name)) {
                Object value = wrapper.getPropertyValue(name);
                if (value == null) {
                    text = "";
                } else if (value instanceof Date) {
                    text = format.format((Date) value);
                } else {
                    text = value.toString();
                }
            }
            // Without quoteReplacement, a $ or \ inside a value would be read by appendReplacement
            // as a group reference or an escape.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(text));
        }
        // Copies the text after the last placeholder, or the whole description when nothing
        // matched.
        matcher.appendTail(sb);
        return sb.toString();
    }
}
