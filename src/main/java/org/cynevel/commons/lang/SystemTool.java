package org.cynevel.commons.lang;

/**
 * 系统工具
 */
public class SystemTool {

    /**
     * 调试模式的系统属性名
     */
    public static final String DEBUG_PROPERTY = "cynevel.debug";

    /**
     * @return 系统属性 cynevel.debug 为 true 时为调试模式
     */
    public static boolean isDebug() {
        return Boolean.getBoolean(DEBUG_PROPERTY);
    }
}
