/*
 * String helpers: joining with a separator, ASCII digit tests, parsing text into the narrowest
 * fitting number type, and undoing backslash escapes.
 */
package com.fr.stable;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Optional sign followed by digits only; text that matches is tried as an integer before any
     * decimal parse.
     */
    private static final Pattern WHOLE_NUMBER = Pattern.compile("[+-]?\\d+");
    /**
     * Matches forms such as 12, 12., 1.5, .5 and 1e3, each with an optional sign; a lone sign or
     * "." does not match, so that text yields null.
     */
    private static final Pattern DECIMAL_NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    /**
     * StringBuilder.append writes a null element as "null", an empty collection gives "", and a
     * null collection throws NullPointerException.
     */
    public static String join(Collection<?> collection, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<?> it = collection.iterator(); it.hasNext(); ) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Only ASCII 0 to 9 pass; other Unicode digits return false.
     */
    public static boolean isNum(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * 整数按大小给出 Integer 或 Long，其余数字给出 Double，不是数字时返回 null
     */
    public static Number string2Number(String text) {
        if (text == null) {
            return null;
        }
        // Surrounding whitespace is ignored, so " 42 " gives Integer 42.
        String str = text.trim();
        if (WHOLE_NUMBER.matcher(str).matches()) {
            try {
                long value = Long.parseLong(str);
                // For example, "3000000000" fits a long but not an int, so it comes back as a
                // Long.
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return (int) value;
                }
                return value;
            } catch (NumberFormatException e) {
                // 超出 long 范围时按 Double 处理
            }
        }
        // Reached for decimals, exponents and whole numbers too long for a long, e.g.
        // "99999999999999999999" becomes a Double; Double.valueOf accepts every form this pattern
        // matches.
        return DECIMAL_NUMBER.matcher(str).matches() ? Double.valueOf(str) : null;
    }

    /**
     * 还原反斜杠转义: \" \' \\ \n \t \r \\uXXXX，转义不合法时抛出 IllegalArgumentException
     */
    public static String readSpecialString(String text) {
        // Each backslash consumes the char after it, so backslash-backslash-n yields one backslash
        // followed by a plain n. A null text throws NullPointerException here.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch != '\\') {
                sb.append(ch);
                continue;
            }
            // A lone backslash at the very end has nothing to escape.
            if (++i >= text.length()) {
                throw new IllegalArgumentException("Unfinished escape at the end of: " + text);
            }
            char next = text.charAt(i);
            switch (next) {
                case '"':
                case '\'':
                case '\\':
                    sb.append(next);
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 'u':
                    // The four hex digits sit at i+1 to i+4, so i+5 must not exceed the length.
                    if (i + 5 > text.length()) {
                        throw new IllegalArgumentException("Malformed \\uXXXX escape in: " + text);
                    }
                    // Non-hex digits make parseInt throw NumberFormatException, itself an
                    // IllegalArgumentException; for example, backslash-u0041 appends 'A'.
                    sb.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                    // Skips the four digits; the loop's i++ then moves past the last of them.
                    i += 4;
                    break;
                default:
                    throw new IllegalArgumentException("Illegal escape \\" + next + " in: " + text);
            }
        }
        return sb.toString();
    }
}
