/*
 * Null-tolerant equality and ordering where any two Numbers meet through compareNumber, so Integer
 * 1, Long 1 and Double 1.0 count as equal.
 */
package com.fr.general;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class ComparatorUtils {

    /**
     * null 安全；两个数字按数值比较
     */
    public static boolean equals(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compareNumber((Number) a, (Number) b) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 数字按数值，同类的 Comparable 按 compareTo，日期按时间，null 在前，其余按文本
     */
    @SuppressWarnings("unchecked")
    public static int compare(Object a, Object b) {
        if (a == null || b == null) {
            // null sorts first: compare(null, 5) is -1 and compare(5, null) is 1.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumber((Number) a, (Number) b);
        }
        if (a instanceof Date && b instanceof Date) {
            return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        // Mixed kinds fall back to text, so String "true" and Boolean true compare as 0.
        return a.toString().compareTo(b.toString());
    }

    private static int compareNumber(Number a, Number b) {
        if (isDecimal(a) || isDecimal(b)) {
            // BigDecimal or BigInteger on either side compares exactly by text; a NaN or infinite
            // double then throws NumberFormatException.
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        double x = a.doubleValue();
        double y = b.doubleValue();
        // The == check makes 0.0 and -0.0 equal, which Double.compare alone orders apart.
        return x == y ? 0 : Double.compare(x, y);
    }

    private static boolean isDecimal(Number n) {
        return n instanceof BigDecimal || n instanceof BigInteger;
    }
}
