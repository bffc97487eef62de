/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package org.cynevel.commons.exception;

/**
 * 业务异常：服务层拒绝执行的操作
 */
public class ServiceException extends RuntimeException {

    public ServiceException(String message) {
        super(message);
    }
}
