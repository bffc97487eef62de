/*
 * Turns objects into JSON text with one shared default ObjectMapper, which Jackson allows across
 * threads once configured. A JsonProcessingException is rethrown as UncheckedIOException, so
 * callers need no checked catch.
 */
package org.cynevel.commons.data.json;

import java.io.UncheckedIOException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON 工具
 */
public class JsonTool {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * @return 对象的 JSON 文本
     */
    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }
}
