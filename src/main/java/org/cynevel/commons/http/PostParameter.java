/*
 * Holds one form field's name and text value. The int constructor stores the decimal text, e.g. 5
 * becomes "5", and HttpClient skips any parameter whose value is null.
 */
package org.cynevel.commons.http;

import java.io.Serializable;

/**
 * POST 表单参数
 */
public class PostParameter implements Serializable {

    private final String name;
    private final String value;

    public PostParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public PostParameter(String name, int value) {
        this(name, String.valueOf(value));
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
