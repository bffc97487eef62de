package org.cynevel.commons.collections;

import java.util.Collection;
import java.util.List;

/**
 * 集合查询工具
 */
public class CollectionQueryTool {

    /**
     * 查询集合中每个对象的指定属性值
     *
     * @param collection 对象集合
     * @param property   属性名
     * @return 属性值列表，顺序与集合的遍历顺序一致
     */
    public static <T> List<T> queryProperty(Collection<?> collection, String property) {
        return CollectionTool.extractToList(collection, property);
    }
}
