package org.cynevel.web.locale;

import java.util.Set;

/**
 * 支持国际化的帮助类
 * <p/>
 *
 */
public interface ISupportLocale {

    /**
     * 获取当前支持的国际化类型
     *
     * @return set
     */
    Set<String> getSupportLocale();
}
