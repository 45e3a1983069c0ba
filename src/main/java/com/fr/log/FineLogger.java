/*
 * Forwards logging calls to one SLF4J Logger; the package-private constructor leaves creation to
 * FineLoggerFactory.
 */
package com.fr.log;

import org.slf4j.Logger;

/**
 * 日志，消息中的 {} 依次由参数填充
 */
public class FineLogger {

    private final Logger logger;

    FineLogger(Logger logger) {
        this.logger = logger;
    }

    public void info(String msg, Object... args) {
        logger.info(msg, args);
    }

    public void error(String msg, Object... args) {
        logger.error(msg, args);
    }

    public void error(String msg, Throwable e) {
        logger.error(msg, e);
    }

    public void error(Throwable e, String msg, Object... args) {
        // The check skips formatting when error logging is off; arrayFormat fills each {} from
        // args before the message is logged with e's stack trace.
        if (logger.isErrorEnabled()) {
            logger.error(org.slf4j.helpers.MessageFormatter.arrayFormat(msg, args).getMessage(), e);
        }
    }

    public void debug(String msg, Throwable e) {
        logger.debug(msg, e);
    }
}
