/*
 * Checks TRUNC, DECIMAL, DEGREES and an inline MathFunction subclass; the expected values fix the
 * result types as well as the numbers, and bad arguments must give ERROR_NAME.
 */
package com.fr.cbb.func.impl.math;

import com.fr.stable.Primitive;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;

public class MathFuncTest {

    @Test
    public void truncDigits() {
        TRUNCFunc trunc = new TRUNCFunc();
        assertEquals(3.14, trunc.call(3.14159, 2));
        // Truncation goes toward zero, and with 0 digits the result must be a Long, as it must for
        // the parsed string. Negative digits zero places left of the point, so 1234.5 becomes
        // 1200.0.
        assertEquals(-3L, trunc.call(-3.7, 0));
        assertEquals(-3L, trunc.call("-3.7"));
        assertEquals(1200.0, trunc.call(1234.5, -2));
        assertEquals(Primitive.ERROR_NAME, trunc.call("abc"));
        assertEquals(Primitive.ERROR_NAME, trunc.call(1.5, "x"));
    }

    @Test
    public void decimalAndDegrees() {
        assertEquals(new BigDecimal("0.1"), new DECIMALFunc().call("0.1"));
        // The whole-number result must come back as an Integer to equal 180.
        assertEquals(180, new DEGREESFunc().call(Math.PI));
        assertEquals(Primitive.ERROR_NAME, new DEGREESFunc().call("abc"));
    }

    @Test
    public void mathFunctionPaths() {
        MathFunction add = new MathFunction() {
            @Override
            protected Object decimalOperation(BigDecimal left, BigDecimal right) {
                return left.add(right);
            }

            @Override
            protected Object defaultOperation(Number left, Number right) {
                return left.doubleValue() + right.doubleValue();
            }
        };
        // A BigDecimal operand sends the call to decimalOperation, giving exactly 0.3 with scale
        // 1. Two doubles go to defaultOperation and keep the binary rounding of 0.1 + 0.2, and a
        // single argument gives ERROR_NAME.
        assertEquals(new BigDecimal("0.3"), add.call(0.1, new BigDecimal("0.2")));
        assertEquals(0.1 + 0.2, add.call(0.1, 0.2));
        assertEquals(Primitive.ERROR_NAME, add.call(1));
    }
}
