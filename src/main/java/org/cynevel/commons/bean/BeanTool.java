package org.cynevel.commons.bean;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;
import org.springframework.beans.BeanUtils;

/**
 * Bean 工具：属性复制与深度克隆
 */
public class BeanTool {

    /**
     * 把源对象的同名属性复制到目标对象
     *
     * @param source 源对象
     * @param target 目标对象
     */
    public static void copyProperties(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }

    /**
     * 新建目标类型的对象，并把源对象的同名属性复制过去
     *
     * @param source      源对象
     * @param targetClass 目标类型，需有无参构造器
     * @return 新对象
     */
    public static <T> T copyProperties(Object source, Class<T> targetClass) {
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    /**
     * 通过序列化深度克隆对象
     *
     * @param object 可序列化的对象
     * @return 克隆出的对象
     */
    public static <T extends Serializable> T deepClone(T object) {
        return SerializationUtils.clone(object);
    }
}
