/*
 * Loads localized text from UTF-8 properties files on the classpath and serves it as nested maps
 * of type, module, key and text. getI18nMap reads the list of types from Registry, builds the
 * whole map for a locale once through load and keeps it in the shared CACHE. getDictsMap and
 * getLocalStr both read through getI18nMap. Registry must hold the I18N_TYPE array before the
 * first call; otherwise callers get an empty map that is not cached.
 */
package org.cynevel.commons.lang.string;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.cynevel.commons.support.Registry;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * 国际化文本工具。
 * 从类路径读取 i18n/&lt;类型&gt;/&lt;模块&gt;_&lt;语言&gt;.properties（UTF-8），类型由 Registry 中的 I18N_TYPE 给出，
 * 如 dicts、messages、views。每种语言读取一次后缓存。
 */
public class I18nTool {

    private static final String I18N_TYPE = "I18N_TYPE";
    private static final String DICTS = "dicts";

    /**
     * Maps locale to type, module, key and text. Entries are keyed by locale alone, so once a
     * locale is loaded, later changes to the registered types do not reach it.
     */
    private static final Map<String, Map<String, Map<String, Map<String, String>>>> CACHE = new ConcurrentHashMap<>();

    /**
     * 取指定语言的全部国际化文本
     *
     * @param locale 语言，如 zh_CN
     * @return 类型 -> 模块 -> 键 -> 文本
     */
    public static Map<String, Map<String, Map<String, String>>> getI18nMap(String locale) {
        // The registered value must be an array such as String[]; any other type fails this cast.
        Object[] types = (Object[]) Registry.lookup(I18N_TYPE);
        if (types == null) {
            return new HashMap<>();
        }
        // computeIfAbsent loads each locale once even under concurrent calls. If load throws,
        // nothing is cached and the next call tries again.
        return CACHE.computeIfAbsent(locale, l -> load(l, types));
    }

    /**
     * 取指定语言的字典文本。字典的键形如 language.zh_CN，最后一个点前为字典类型，后为字典码。
     *
     * @param locale 语言，如 zh_CN
     * @return 模块 -> 字典类型 -> 字典码 -> 文本
     */
    public static Map<String, Map<String, Map<String, String>>> getDictsMap(String locale) {
        // A fresh map is built on every call from the cached dicts texts, and the result itself is
        // not cached.
        Map<String, Map<String, Map<String, String>>> dictsMap = new HashMap<>();
        Map<String, Map<String, String>> dicts = getI18nMap(locale).get(DICTS);
        if (dicts == null) {
            return dictsMap;
        }
        for (Map.Entry<String, Map<String, String>> module : dicts.entrySet()) {
            Map<String, Map<String, String>> typeMap = new HashMap<>();
            for (Map.Entry<String, String> entry : module.getValue().entrySet()) {
                String key = entry.getKey();
                // The key is split at its last dot: language.zh_CN gives type language and code
                // zh_CN, and a.b.c gives type a.b and code c. Keys with no dot are skipped.
                int dot = key.lastIndexOf('.');
                if (dot < 0) {
                    continue;
                }
                typeMap.computeIfAbsent(key.substring(0, dot), k -> new HashMap<>()).put(key.substring(dot + 1), entry.getValue());
            }
            dictsMap.put(module.getKey(), typeMap);
        }
        return dictsMap;
    }

    /**
     * 取一条国际化文本
     *
     * @param key    键
     * @param module 模块，如 menu
     * @param type   类型，如 views
     * @param locale 语言
     * @return 文本；没有时为 null
     */
    public static String getLocalStr(String key, String module, String type, Locale locale) {
        Map<String, Map<String, String>> modules = getI18nMap(locale.toString()).get(type);
        if (modules == null) {
            return null;
        }
        Map<String, String> texts = modules.get(module);
        return texts == null ? null : texts.get(key);
    }

    private static Map<String, Map<String, Map<String, String>>> load(String locale, Object[] types) {
        Map<String, Map<String, Map<String, String>>> i18nMap = new HashMap<>();
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(I18nTool.class.getClassLoader());
        // For locale zh_CN the suffix is _zh_CN.properties.
        String suffix = "_" + locale + ".properties";
        for (Object type : types) {
            Map<String, Map<String, String>> modules = new HashMap<>();
            try {
                // classpath*: collects matching files from every classpath root and jar, not only
                // the first one found.
                for (Resource resource : resolver.getResources("classpath*:i18n/" + type + "/*" + suffix)) {
                    String fileName = resource.getFilename();
                    // Stripping the suffix gives the module name: menu_zh_CN.properties becomes
                    // menu.
                    String module = fileName.substring(0, fileName.length() - suffix.length());
                    // Files for the same module from different jars merge into one map, and a key
                    // found in a later file overwrites the earlier text.
                    Map<String, String> texts = modules.computeIfAbsent(module, k -> new HashMap<>());
                    Properties properties = new Properties();
                    // Reading through a UTF-8 Reader lets the files hold non-Latin text directly,
                    // without the escapes Properties expects from a byte stream.
                    try (Reader reader = new InputStreamReader(resource.getInputStream(), StandardCharsets.UTF_8)) {
                        properties.load(reader);
                    }
                    for (String name : properties.stringPropertyNames()) {
                        texts.put(name, properties.getProperty(name));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // A type with no matching files still gets an empty module map.
            i18nMap.put(type.toString(), modules);
        }
        return i18nMap;
    }
}
