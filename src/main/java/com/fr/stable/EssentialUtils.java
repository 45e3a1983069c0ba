/*
 * Converts between spreadsheet-style column letters and 1-based numbers, and coerces arbitrary
 * values to a Number or a String.
 */
package com.fr.stable;

public class EssentialUtils {

    /**
     * "A" 为 1，"Z" 为 26，"AA" 为 27，不区分大小写；含非字母时返回 -1
     */
    public static int convertABCToInt(String text) {
        // A null text throws NullPointerException here.
        if (text.isEmpty()) {
            return -1;
        }
        int result = 0;
        for (char ch : text.toUpperCase().toCharArray()) {
            if (ch < 'A' || ch > 'Z') {
                return -1;
            }
            // Each letter is a base-26 digit from 1 to 26, e.g. "AB": 0*26+1 = 1, then 1*26+2 =
            // 28.
            result = result * 26 + (ch - 'A' + 1);
        }
        return result;
    }

    /**
     * convertABCToInt 的逆运算，小于 1 时返回空串
     */
    public static String convertIntToABC(int index) {
        StringBuilder sb = new StringBuilder();
        // Subtracting 1 before each % and / handles the missing zero digit. For 28: (28-1)%26 = 1
        // gives 'B', i becomes 27/26 = 1, which gives 'A', so the result is "AB". For 26: 25%26
        // gives 'Z', then i becomes 0 and the loop stops.
        for (int i = index; i > 0; i = (i - 1) / 26) {
            sb.insert(0, (char) ('A' + (i - 1) % 26));
        }
        return sb.toString();
    }

    /**
     * 数字原样返回，文本按数字解析，Boolean 为 1 或 0；无法转换时 returnNull 为 true 返回 null，否则返回 0
     */
    public static Number objectToNumber(Object obj, boolean returnNull) {
        Number number = null;
        // Types other than Number, String and Boolean, including null, count as unconvertible.
        if (obj instanceof Number) {
            number = (Number) obj;
        } else if (obj instanceof String) {
            number = CommonUtils.string2Number((String) obj);
        } else if (obj instanceof Boolean) {
            number = (Boolean) obj ? 1 : 0;
        }
        if (number == null && !returnNull) {
            // The fallback is Integer 0; a Number input is returned as the same object, not
            // converted.
            return 0;
        }
        return number;
    }

    public static String objectToString(Object obj) {
        // null becomes the empty string rather than "null".
        return obj == null ? "" : obj.toString();
    }
}
