/*
 * Converts formula values to Date and takes differences between dates; object2Date handles Date,
 * Calendar, epoch milliseconds and text, handing text to string2Date, which tries three patterns
 * in turn.
 */
package com.fr.general;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd"};

    /**
     * 日期原样返回，Calendar 取其时间，数字为毫秒数，文本按 yyyy-MM-dd、yyyy-MM-dd HH:mm:ss 或 yyyy/MM/dd 严格解析；
     * 无法转换时 returnCurrentDate 为 true 返回当前日期，否则返回 null
     */
    public static Date object2Date(Object obj, boolean returnCurrentDate) {
        Date date = null;
        if (obj instanceof Date) {
            date = (Date) obj;
        } else if (obj instanceof Calendar) {
            date = ((Calendar) obj).getTime();
        } else if (obj instanceof Number) {
            date = new Date(((Number) obj).longValue());
        } else if (obj instanceof String) {
            date = string2Date(((String) obj).trim());
        }
        // Any other type, including null, or text no pattern fully matches gives null or the
        // current time, by the flag.
        return date == null && returnCurrentDate ? new Date() : date;
    }

    private static Date string2Date(String text) {
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            // Requiring the whole text to be consumed stops a shorter pattern matching a prefix
            // and ignoring the rest.
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * first 减 second，单位 "d" 天、"h" 时、"m" 分、"s" 秒，取整；其余单位为毫秒
     */
    public static long subtractDate(Date first, Date second, String unit) {
        long diff = first.getTime() - second.getTime();
        // A null unit throws NullPointerException from the String switch; other unknown or
        // differently cased units such as "D" return milliseconds.
        switch (unit) {
            case "d":
                // Division truncates toward zero: 36 hours gives 1 day, minus 36 hours gives -1.
                return diff / (24 * 60 * 60 * 1000L);
            case "h":
                return diff / (60 * 60 * 1000L);
            case "m":
                return diff / (60 * 1000L);
            case "s":
                return diff / 1000L;
            default:
                return diff;
        }
    }
}
