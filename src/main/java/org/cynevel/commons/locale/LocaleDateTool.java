/*
 * Maps named precisions to SimpleDateFormat patterns and parses date text by trying the
 * date-bearing patterns from most to least precise. FORMATS is filled once in the static block and
 * only read afterwards. parse walks PARSE_KEYS and accepts the first pattern that consumes the
 * whole text.
 */
package org.cynevel.commons.locale;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日期格式工具：各精度的日期格式，及按这些格式解析日期文本
 */
public class LocaleDateTool {

    /**
     * Maps each name to its pattern. MONTH and the time-only names such as HOUR are not in
     * PARSE_KEYS, so parse never tries them.
     */
    private static final Map<String, String> FORMATS = new HashMap<>();

    /**
     * 解析时依次尝试的格式，由长到短
     */
    private static final String[] PARSE_KEYS = {"DAY_MILLISECOND", "DAY_SECOND", "DAY_MINUTE", "DAY_HOUR", "DAY", "YEARMONTH", "YEAR"};

    static {
        FORMATS.put("YEAR", "yyyy");
        FORMATS.put("YEARMONTH", "yyyy-MM");
        FORMATS.put("MONTH", "MM");
        FORMATS.put("DAY", "yyyy-MM-dd");
        FORMATS.put("DAY_HOUR", "yyyy-MM-dd HH");
        FORMATS.put("DAY_MINUTE", "yyyy-MM-dd HH:mm");
        FORMATS.put("DAY_SECOND", "yyyy-MM-dd HH:mm:ss");
        FORMATS.put("DAY_MILLISECOND", "yyyy-MM-dd HH:mm:ss.SSS");
        FORMATS.put("HOUR", "HH");
        FORMATS.put("MINUTE", "HH:mm");
        FORMATS.put("SECOND", "HH:mm:ss");
        FORMATS.put("MILLISECOND", "HH:mm:ss.SSS");
    }

    /**
     * @param key 格式名，如 DAY_SECOND
     * @return 格式，如 yyyy-MM-dd HH:mm:ss；未知的名称为 null
     */
    public static String getFormat(String key) {
        return FORMATS.get(key);
    }

    /**
     * 依次按 DAY_MILLISECOND、DAY_SECOND ... YEAR 的格式解析，取第一个完整匹配的结果
     *
     * @param text     日期文本，如 2024-01-05 10:30
     * @param locale   语言，为 null 时用系统默认
     * @param timeZone 时区，为 null 时用系统默认
     * @return 日期
     * @throws ParseException 没有格式能完整解析该文本
     */
    public static Date parse(String text, Locale locale, TimeZone timeZone) throws ParseException {
        for (String key : PARSE_KEYS) {
            // A new SimpleDateFormat for each attempt keeps calls from sharing one instance, and
            // SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(FORMATS.get(key), locale == null ? Locale.getDefault() : locale);
            format.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            // Both checks are needed. For 2024-01-05 10:30, the two longer patterns return null at
            // the missing seconds; DAY_MINUTE then ends at index 16, which equals the length, so
            // it wins. For 2024-01-05x, DAY stops at 10 of 11 characters and is rejected, and so
            // are the shorter patterns.
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        // This is reached only when every pattern has failed; the error offset is 0.
        throw new ParseException("无法解析的日期: " + text, 0);
    }
}
