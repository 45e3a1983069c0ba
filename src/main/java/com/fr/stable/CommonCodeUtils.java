/*
 * Makes text pure ASCII by bracketing the hex code of every char above 127; null stays null.
 */
package com.fr.stable;

public class CommonCodeUtils {

    /**
     * 非 ASCII 字符编码为 [十六进制编码]，如 "中" 为 "[4e2d]"
     */
    public static String cjkEncode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch > 127) {
                // toHexString adds no leading zeros, so chars 128 to 255 get two digits, e.g. 233
                // becomes "[e9]".
                sb.append('[').append(Integer.toHexString(ch)).append(']');
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
