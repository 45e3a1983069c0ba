/*
 * Null-tolerant string checks: null counts as empty, two nulls are equal, and join returns null
 * for a null parts array.
 */
package com.fr.stable;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String join(String separator, String... parts) {
        // A null element inside parts is joined as "null" by String.join.
        return parts == null ? null : String.join(separator, parts);
    }
}
