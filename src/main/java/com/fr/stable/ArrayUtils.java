/*
 * Null-tolerant array helpers: a null array counts as empty, and subarray clamps its bounds
 * instead of throwing.
 */
package com.fr.stable;

import java.util.Arrays;

public class ArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    /**
     * start 含、end 不含；end 超出数组长度时取到数组末尾
     */
    public static byte[] subarray(byte[] array, int start, int end) {
        if (array == null) {
            return null;
        }
        // A negative start counts as 0, so subarray(a, -2, 3) copies a[0] to a[2].
        start = Math.max(start, 0);
        end = Math.min(end, array.length);
        // An empty or inverted range after clamping, such as start 6 on a 4-byte array, returns a
        // fresh empty array instead of reaching copyOfRange.
        return end <= start ? new byte[0] : Arrays.copyOfRange(array, start, end);
    }
}
