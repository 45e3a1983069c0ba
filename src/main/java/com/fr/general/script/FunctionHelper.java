/*
 * Turns a double result into the narrowest of Integer, Long or Double: 3.0 gives Integer 3, 3.0E9
 * gives Long, and 2.5, NaN and infinities stay Double.
 */
package com.fr.general.script;

public class FunctionHelper {

    /**
     * 整数值按大小给出 Integer 或 Long，其余给出 Double
     */
    public static Number asNumber(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value)) {
            if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                return (int) value;
            }
            if (value >= Long.MIN_VALUE && value <= Long.MAX_VALUE) {
                return (long) value;
            }
        }
        return value;
    }
}
