package org.cynevel.commons.locale;

import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.lang.string.I18nTool;
import org.cynevel.commons.support.IModule;

/**
 * 国际化工具：按当前上下文的语言翻译
 */
public class LocaleTool {

    private static final String MESSAGES = "messages";

    /**
     * 取当前语言的提示信息
     *
     * @param module 模块
     * @param key    键
     * @return 文本；没有时为 null
     */
    public static String tranMessage(IModule module, String key) {
        return tranMessage(module.getCode(), key);
    }

    /**
     * 取当前语言的提示信息
     *
     * @param module 模块名，如 common
     * @param key    键
     * @return 文本；没有时为 null
     */
    public static String tranMessage(String module, String key) {
        return I18nTool.getLocalStr(key, module, MESSAGES, CommonContext.get().getLocale());
    }
}
