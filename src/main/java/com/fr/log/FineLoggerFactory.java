/*
 * Gives every caller the same logger, named com.fr, made at class load.
 */
package com.fr.log;

/**
 * 日志入口，交给 SLF4J 输出
 */
public class FineLoggerFactory {

    private static final FineLogger LOGGER = new FineLogger(org.slf4j.LoggerFactory.getLogger("com.fr"));

    public static FineLogger getLogger() {
        return LOGGER;
    }
}
