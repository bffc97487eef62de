package org.cynevel.commons.collections;

import java.util.HashSet;

/**
 * 集合(Set)工具
 */
public class SetTool {

    /**
     * @return 新的空 HashSet
     */
    public static <E> HashSet<E> newHashSet() {
        // Creates empty HashSets, with the element type inferred at the call site.
        return new HashSet<>();
    }
}
