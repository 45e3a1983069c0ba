/*
 * Checks both IntelligenceRuntimeException constructors through a subclass: one keeps the given
 * detector context, and the other leaves getContext null but keeps the cause.
 */
package com.fr.intelligence;

import org.junit.Test;

import static org.junit.Assert.*;

public class IntelligenceRuntimeExceptionTest {

    private static class Failure extends IntelligenceRuntimeException {
        Failure(Context context, String message) {
            super(context, message);
        }

        Failure(String message, Throwable cause) {
            super(message, cause);
        }
    }

    @Test
    public void carriesContextOrNone() {
        // An empty anonymous Context is enough, because only its identity is checked.
        IntelligenceExceptionDetector.Context context = new IntelligenceExceptionDetector.Context() {
        };
        assertSame(context, new Failure(context, "m").getContext());
        Failure plain = new Failure("m", new IllegalStateException());
        assertNull(plain.getContext());
        assertTrue(plain.getCause() instanceof IllegalStateException);
    }
}
