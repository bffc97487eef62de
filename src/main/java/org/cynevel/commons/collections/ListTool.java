package org.cynevel.commons.collections;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 列表工具
 */
public class ListTool {

    /**
     * @return 含有给定元素的可变列表
     */
    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        // Copies the elements into a new ArrayList that can grow and is not backed by the varargs
        // array.
        return new ArrayList<>(Arrays.asList(elements));
    }
}
