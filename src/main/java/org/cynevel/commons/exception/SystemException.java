/*
 * Unchecked exception carrying only a message, so throwing methods need no throws clause.
 */
package org.cynevel.commons.exception;

/**
 * 系统异常：配置或程序用法不正确
 */
public class SystemException extends RuntimeException {

    public SystemException(String message) {
        super(message);
    }
}
