package com.fr.intelligence;

/**
 * 可携带异常上下文的异常
 */
public interface IntelligenceExceptionDetector {

    /**
     * 异常发生时的上下文，由调用方提供
     */
    interface Context {
    }
}
