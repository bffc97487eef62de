package org.cynevel.commons.lang.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具
 */
public class StringTool {

    /**
     * @return 为 null、空串或只含空白时为 true
     */
    public static boolean isBlank(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    /**
     * @return 含有非空白字符时为 true
     */
    public static boolean isNotBlank(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }

    /**
     * 用正则模板匹配整个文本，返回第一个捕获组
     *
     * @param template 正则模板，如 /captcha/(\w+).html
     * @param text     文本
     * @return 第一个捕获组的内容；不匹配时为 null
     */
    public static String matchTemplate(String template, String text) {
        Matcher matcher = Pattern.compile(template).matcher(text);
        return matcher.matches() ? matcher.group(1) : null;
    }
}
