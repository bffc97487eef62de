/*
 * Resolves, by reflection, the concrete class bound to one type parameter of a class's nearest
 * generic superclass. It climbs getSuperclass links until it finds a parameterized superclass, and
 * returns Object.class for anything it cannot resolve to a class.
 */
package org.cynevel.commons.lang;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具
 */
public class GenericTool {

    /**
     * 取类的泛型父类中指定位置的实际类型参数。沿继承链向上，找到第一个带泛型参数的父类为止。
     *
     * @param clazz 类
     * @param index 类型参数的位置，从0开始
     * @return 实际类型参数；找不到或不是具体类型时返回 Object.class
     */
    public static Class<?> getSuperClassGenricType(Class<?> clazz, int index) {
        Class<?> current = clazz;
        // The walk stops at the first parameterized superclass, and an out-of-range index there
        // returns Object.class without looking further up. For example, if B extends A and A
        // extends Base<String, List<Integer>>, then B's superclass A is a plain Class, so the loop
        // moves up to A and finds Base.
        while (current != null && current != Object.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (index < 0 || index >= args.length) {
                    return Object.class;
                }
                Type arg = args[index];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                // A nested generic gives its raw class, so index 1 above yields List. A type
                // variable or wildcard falls through to Object.class.
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
                return Object.class;
            }
            current = current.getSuperclass();
        }
        return Object.class;
    }
}
