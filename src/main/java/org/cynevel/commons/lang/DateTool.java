package org.cynevel.commons.lang;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具：加减与格式化
 */
public class DateTool {

    /**
     * 日期加若干天
     *
     * @param date 日期
     * @param days 天数，可为负
     * @return 新的日期
     */
    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * 日期加若干月
     *
     * @param date   日期
     * @param months 月数，可为负
     * @return 新的日期
     */
    public static Date addMonths(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * @return date1 减去 date2 的秒数
     */
    public static long secondsBetween(Date date1, Date date2) {
        return (date1.getTime() - date2.getTime()) / 1000;
    }

    /**
     * 按指定语言、时区和格式格式化日期
     *
     * @param date     日期
     * @param locale   语言
     * @param timeZone 时区
     * @param pattern  格式，如 yyyy-MM-dd HH:mm:ss
     * @return 格式化后的文本
     */
    public static String formatDate(Date date, Locale locale, TimeZone timeZone, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(timeZone);
        return format.format(date);
    }
}
