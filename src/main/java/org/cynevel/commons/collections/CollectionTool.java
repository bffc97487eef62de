package org.cynevel.commons.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.PropertyAccessorFactory;

/**
 * 集合工具，可按属性名读写集合中对象的属性
 */
public class CollectionTool {

    /**
     * @return 集合为 null 或没有元素时为 true
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * @return 集合至少有一个元素时为 true
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 把嵌套集合展开成一个列表，保持遍历顺序
     *
     * @param nested 集合的集合
     * @return 所有元素组成的列表
     */
    public static <E> List<E> linearizeNestedCollection(Collection<? extends Collection<E>> nested) {
        List<E> list = new ArrayList<>();
        for (Collection<E> collection : nested) {
            list.addAll(collection);
        }
        return list;
    }

    /**
     * 取集合中每个对象的指定属性值，组成列表
     *
     * @param collection 对象集合
     * @param property   属性名
     * @return 属性值列表，顺序与集合一致
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> extractToList(Collection<?> collection, String property) {
        List<T> list = new ArrayList<>(collection.size());
        for (Object object : collection) {
            list.add((T) PropertyAccessorFactory.forBeanPropertyAccess(object).getPropertyValue(property));
        }
        return list;
    }

    /**
     * 以对象的指定属性值为键，把集合转为 Map；键相同时后面的对象覆盖前面的
     *
     * @param collection 对象集合
     * @param property   作为键的属性名
     * @param keyClass   键的类型
     * @return 属性值 -> 对象
     */
    public static <K, E> Map<K, E> toEntityMap(Collection<E> collection, String property, Class<K> keyClass) {
        Map<K, E> map = new HashMap<>(collection.size());
        for (E object : collection) {
            map.put(keyClass.cast(PropertyAccessorFactory.forBeanPropertyAccess(object).getPropertyValue(property)), object);
        }
        return map;
    }

    /**
     * 把集合中每个对象的指定属性设为同一个值
     *
     * @param collection 对象集合
     * @param property   属性名
     * @param value      属性值
     */
    public static void batchUpdate(Collection<?> collection, String property, Object value) {
        for (Object object : collection) {
            PropertyAccessorFactory.forBeanPropertyAccess(object).setPropertyValue(property, value);
        }
    }
}
