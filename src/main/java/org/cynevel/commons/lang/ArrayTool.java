package org.cynevel.commons.lang;

/**
 * 数组工具
 */
public class ArrayTool {

    /**
     * @return 数组不为 null 且至少有一个元素时为 true
     */
    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    /**
     * @return 字节数组不为 null 且至少有一个元素时为 true
     */
    public static boolean isNotEmpty(byte[] array) {
        return array != null && array.length > 0;
    }
}
