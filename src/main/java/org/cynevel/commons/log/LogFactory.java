/*
 * Creates a Log that wraps the commons-logging logger for the given class.
 */
package org.cynevel.commons.log;

/**
 * 日志工厂
 */
public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        return new Log(org.apache.commons.logging.LogFactory.getLog(clazz));
    }
}
