package org.cynevel.commons.enums;

/**
 * 是/否
 */
public enum YesNot {
    /**
     * 是
     */
    YES,
    /**
     * 否
     */
    NOT
}
