/*
 * Returns the number of days in the quarter that contains the given date. Calendar months are
 * zero-based, so months 0 to 2 form the first quarter, whose length is measured because it depends
 * on February. Months 3 to 5 return 91, and any later month returns 92.
 */
package com.fr.cbb.func.impl.datetime;

import com.fr.cbb.func.compile.anno.Func;
import com.fr.general.DateUtils;
import com.fr.stable.Primitive;

import java.util.Calendar;
import java.util.Date;

/**
 * 返回季节天数
 * 获取参数日期所在季节包含的总天数
 * 由参数日期的月份决定
 */
@Func("DAYSOFQUARTER")
public class DAYSOFQUARTERFunc extends AbstractDateFunc {

    private static final int FIRST_QUARTER_MONTH = 3;
    private static final int SECOND_QUARTER_MONTH = 6;
    private static final int SECOND_QUARTER_DAYS = 91;
    private static final int OTHER_QUARTER_DAYS = 92;

    /**
     * 调用计算接口
     *
     * @param args 计算参数
     * @return 计算结果
     */
    @Override
    public Object call(Object... args) {
        // With no arguments the result is 0 rather than an error.
        if (args.length == 0) {
            return 0;
        }
        Date date = DateUtils.object2Date(args[0], false);
        if (date == null) {
            return Primitive.ERROR_VALUE;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        if (month < FIRST_QUARTER_MONTH) {
            return processFirstQuarter(date);
        }
        if (month < SECOND_QUARTER_MONTH) {
            return SECOND_QUARTER_DAYS;
        }
        return OTHER_QUARTER_DAYS;
    }

    /**
     * Builds copies of the date moved to January and to April with the same day and time, and
     * counts the days between them with DateUtils.subtractDate. This gives 90 in a common year and
     * 91 in a leap year.
     */
    private int processFirstQuarter(Date date) {
        Calendar january = Calendar.getInstance();
        january.setTime(date);
        january.set(Calendar.MONTH, Calendar.JANUARY);
        Calendar april = Calendar.getInstance();
        april.setTime(date);
        april.set(Calendar.MONTH, Calendar.APRIL);
        // Shifts april by the difference between the zone offsets at the two instants, so a
        // daylight-saving change in between does not alter the day count.
        long offsetDiff = april.getTimeZone().getOffset(april.getTimeInMillis()) - april.getTimeZone().getOffset(january.getTimeInMillis());
        april.setTimeInMillis(april.getTimeInMillis() + offsetDiff);
        return (int) DateUtils.subtractDate(april.getTime(), january.getTime(), "d");
    }
}
