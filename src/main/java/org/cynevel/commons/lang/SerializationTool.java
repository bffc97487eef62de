/*
 * Thin wrappers that turn a Serializable object into Java serialization bytes and back, through
 * commons-lang3 SerializationUtils.
 */
package org.cynevel.commons.lang;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

/**
 * 序列化工具：Java 序列化与字节数组互转
 */
public class SerializationTool {

    /**
     * @return 对象序列化后的字节
     */
    public static byte[] serialize(Serializable object) {
        return SerializationUtils.serialize(object);
    }

    /**
     * @return 由字节还原的对象
     */
    public static Object deserialize(byte[] bytes) {
        // The result comes back as Object, so callers cast it to the type that was serialized.
        return SerializationUtils.deserialize(bytes);
    }
}
