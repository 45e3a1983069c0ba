/*
 * An abstract unchecked exception that can carry an optional IntelligenceExceptionDetector context
 * alongside the usual message and cause; constructors without a context argument leave it null.
 */
package com.fr.intelligence;

public abstract class IntelligenceRuntimeException extends RuntimeException implements IntelligenceExceptionDetector {

    private IntelligenceExceptionDetector.Context context;

    public IntelligenceRuntimeException() {
    }

    public IntelligenceRuntimeException(String s) {
        super(s);
    }

    public IntelligenceRuntimeException(IntelligenceExceptionDetector.Context context, String s) {
        super(s);
        this.context = context;
    }

    public IntelligenceRuntimeException(Throwable throwable) {
        super(throwable);
    }

    public IntelligenceRuntimeException(IntelligenceExceptionDetector.Context context, Throwable throwable) {
        super(throwable);
        this.context = context;
    }

    public IntelligenceRuntimeException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public IntelligenceRuntimeException(IntelligenceExceptionDetector.Context context, String s, Throwable throwable) {
        super(s, throwable);
        this.context = context;
    }

    /**
     * May return null when the exception was built without a context.
     */
    public IntelligenceExceptionDetector.Context getContext() {
        return context;
    }
}
