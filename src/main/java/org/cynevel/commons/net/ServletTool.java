/*
 * Reads request headers to tell Ajax calls apart, find the client IP, and name the browser and
 * operating system. getBrowserInfo and getOsInfo share parse, which walks an ordered rule table
 * and compiles each regex once into the shared PATTERNS map. A missing or unrecognized User-Agent
 * yields Unknown with an empty version.
 */
package org.cynevel.commons.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.cynevel.commons.bean.Pair;

/**
 * Servlet 请求工具
 */
public class ServletTool {

    private static final String UNKNOWN = "Unknown";

    /**
     * 浏览器：名称与 User-Agent 中版本号的正则，按顺序匹配，先匹配者为准
     */
    private static final String[][] BROWSERS = {
            {"Edge", "Edg(?:e|A|iOS)?/([\\d.]+)"},
            {"Opera", "(?:OPR|Opera)/([\\d.]+)"},
            {"Firefox", "Firefox/([\\d.]+)"},
            {"Chrome", "(?:Chrome|CriOS)/([\\d.]+)"},
            {"Safari", "Version/([\\d.]+).*Safari/"},
            {"IE", "MSIE ([\\d.]+)"},
            {"IE", "Trident/.*rv:([\\d.]+)"}
    };

    /**
     * 操作系统：名称与 User-Agent 中版本号的正则，按顺序匹配，先匹配者为准
     */
    private static final String[][] OSES = {
            {"Windows", "Windows NT ([\\d.]+)"},
            {"iOS", "(?:iPhone|CPU) OS ([\\d_]+)"},
            {"Mac OS X", "Mac OS X ([\\d_.]+)"},
            {"Android", "Android ([\\d.]+)"},
            {"Linux", "Linux()"}
    };

    /**
     * 已编译的正则，每条只编译一次（每个请求都要解析 User-Agent）
     */
    private static final Map<String, Pattern> PATTERNS = new ConcurrentHashMap<>();

    /**
     * @return 带有请求头 X-Requested-With: XMLHttpRequest 时为 true
     */
    public static boolean isAjaxSoulRequest(HttpServletRequest request) {
        // equalsIgnoreCase on a null header returns false, so requests without the header are not
        // treated as Ajax.
        return "XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"));
    }

    /**
     * 取客户端 IP：优先取代理头 X-Forwarded-For 的第一个地址、其次 X-Real-IP，否则取连接地址。
     * IPv6 回环地址按 127.0.0.1 返回。
     *
     * @param request 请求
     * @return 客户端 IP
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        // Each fallback runs only when the previous value is null, blank, or the literal unknown
        // in any case.
        if (isUnknown(ip)) {
            ip = request.getHeader("X-Real-IP");
        }
        if (isUnknown(ip)) {
            ip = request.getRemoteAddr();
        }
        // The forwarded header may list several hops, as in client, proxy1, proxy2, and only the
        // first entry is kept. Values without a comma pass through unchanged.
        ip = ip.split(",")[0].trim();
        if ("0:0:0:0:0:0:0:1".equals(ip) || "::1".equals(ip)) {
            ip = "127.0.0.1";
        }
        return ip;
    }

    private static boolean isUnknown(String ip) {
        return ip == null || ip.trim().isEmpty() || "unknown".equalsIgnoreCase(ip.trim());
    }

    /**
     * 从 User-Agent 解析浏览器
     *
     * @param request 请求
     * @return 键为浏览器名称，值为版本；无法识别时为 Unknown 与空串
     */
    public static Pair<String, String> getBrowserInfo(HttpServletRequest request) {
        return parse(request.getHeader("User-Agent"), BROWSERS);
    }

    /**
     * 从 User-Agent 解析操作系统
     *
     * @param request 请求
     * @return 键为操作系统名称，值为版本；无法识别时为 Unknown 与空串
     */
    public static Pair<String, String> getOsInfo(HttpServletRequest request) {
        return parse(request.getHeader("User-Agent"), OSES);
    }

    private static Pair<String, String> parse(String userAgent, String[][] rules) {
        if (userAgent != null) {
            for (String[] rule : rules) {
                // Patterns are cached by their regex text. The compiled Pattern is shared across
                // threads, and only the Matcher is created per call.
                Matcher matcher = PATTERNS.computeIfAbsent(rule[1], Pattern::compile).matcher(userAgent);
                // find searches anywhere in the string, and the first rule in table order wins. So
                // a User-Agent carrying both Edg/ and Chrome/ is reported as Edge, and one with
                // Android and Linux as Android. Group 1 is the version as written, such as 10.0
                // from Windows NT 10.0; the Linux rule's empty group gives an empty version.
                if (matcher.find()) {
                    return new Pair<>(rule[0], matcher.group(1));
                }
            }
        }
        // Reached for a null User-Agent or when no rule matches.
        return new Pair<>(UNKNOWN, "");
    }
}
