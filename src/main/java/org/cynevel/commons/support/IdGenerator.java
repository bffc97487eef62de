/*
 * Produces random identifiers by taking the 36-character UUID text and removing its four hyphens,
 * which leaves 32 hexadecimal characters.
 */
package org.cynevel.commons.support;

import java.util.UUID;

/**
 * 主键生成器
 */
public class IdGenerator {

    /**
     * @return 去掉“-”的32位 UUID
     */
    public static String gen32Uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
