/*
 * Wraps a commons-logging logger and lets messages carry MessageFormat placeholders, which are
 * filled only when arguments are passed. Instances come from LogFactory, because the constructor
 * is package-private.
 */
package org.cynevel.commons.log;

import java.text.MessageFormat;

/**
 * 日志，消息可带 {0}、{1} 形式的参数
 */
public class Log {

    private final org.apache.commons.logging.Log log;

    Log(org.apache.commons.logging.Log log) {
        this.log = log;
    }

    private static String format(Object msg, Object... args) {
        String text = String.valueOf(msg);
        // Without arguments the text is logged as is, so stray braces are harmless. With
        // arguments, MessageFormat also treats single quotes as quoting marks, which changes how
        // apostrophes in the text come out.
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }

    public boolean isDebugEnabled() {
        return log.isDebugEnabled();
    }

    public void debug(Object msg, Object... args) {
        // Checking first skips the formatting cost when debug is off; the other levels format
        // before the logger decides whether to log.
        if (isDebugEnabled()) {
            log.debug(format(msg, args));
        }
    }

    public void info(Object msg, Object... args) {
        log.info(format(msg, args));
    }

    public void warn(Object msg, Object... args) {
        log.warn(format(msg, args));
    }

    public void error(Object msg, Object... args) {
        log.error(format(msg, args));
    }

    public void error(Throwable e) {
        // The exception's own message becomes the log text, and it may be null.
        log.error(e.getMessage(), e);
    }

    public void error(Throwable e, Object msg, Object... args) {
        log.error(format(msg, args), e);
    }
}
