/*
 * Spring date formatter that unescapes HTML entities in the input before parsing, using the locale
 * from CommonContext. Before each parse it resets its own time zone to the context's zone, or to
 * the JVM default when the context has none. It then parses with the configured pattern, or with
 * LocaleDateTool when no pattern is set.
 */
package org.cynevel.web.locale;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringEscapeUtils;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.locale.LocaleDateTool;
import org.springframework.format.datetime.DateFormatter;

/**
 * 适用于解决奇葩的date格式的类
 * <p/>
 *
 */
public class LocaleDateFormatter extends DateFormatter {

    private String pattern;

    private TimeZone timeZone;

    @Override
    public Date parse(String text, Locale locale) throws ParseException {
        text = StringEscapeUtils.unescapeHtml4(text);
        Date date = null;
        if (CommonContext.get().getTimeZone() == null) {
            setTimeZone(TimeZone.getDefault());
        } else {
            setTimeZone(CommonContext.get().getTimeZone());
        }
        // Blank input, checked after unescaping, returns null instead of being parsed.
        if (StringTool.isBlank(text)) {
            return date;
        }
        if (StringTool.isBlank(pattern)) {
            date = LocaleDateTool.parse(text, CommonContext.get().getLocale(), CommonContext.get().getTimeZone());
        } else {
            date = super.parse(text, CommonContext.get().getLocale());
        }

        return date;
    }

    @Override
    public void setPattern(String pattern) {
        // Keeps its own copy so parse can tell whether a pattern was set.
        this.pattern = pattern;
        super.setPattern(pattern);
    }

    @Override
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        super.setTimeZone(timeZone);
    }
}
