/*
 * Computes the absolute difference between two dates in the unit given as the third argument. Each
 * date argument is used as a Date or converted with DateUtils.object2Date, and one that fails to
 * convert becomes the current time. Each unit test compares the trimmed, upper-cased unit on its
 * own, so an unrecognised unit leaves the result at 0.
 */
package com.fr.cbb.func.impl.datetime;

import com.fr.cbb.func.compile.anno.Func;
import com.fr.general.DateUtils;
import com.fr.stable.EssentialUtils;
import com.fr.stable.Primitive;
import com.fr.stable.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 返回两个日期值之间的天数(年数)
 * 共需要三个参数,前两个表示需要计算的两个日期(可以为时间对象，也可以为时间字符串)
 * 第三个参数表示要计算的两个日期之间的差值单位 D按天 M按月 Y按年 MD比较月中的天 YM比较月 YD比较年中的天
 */
@Func("DATEDIF")
public class DATEDIFFunc extends AbstractDateFunc {
    /**
     * 调用计算接口
     *
     * @param args 计算参数
     * @return 计算结果
     */
    @Override
    public Object call(Object... args) {
        // Fewer than three arguments, or an empty unit, yields ERROR_NAME.
        if (args.length < 3) {
            return Primitive.ERROR_NAME;
        }
        String unit = EssentialUtils.objectToString(args[2]);
        if (StringUtils.isNotEmpty(unit)) {
            Date firstDate;
            if (args[0] instanceof Date) {
                firstDate = (Date) args[0];
            } else {
                firstDate = DateUtils.object2Date(args[0], false);
            }
            Date secondDate;
            if (args[1] instanceof Date) {
                secondDate = (Date) args[1];
            } else {
                secondDate = DateUtils.object2Date(args[1], false);
            }
            int nDay = 0;

            GregorianCalendar firstArg = new GregorianCalendar();
            // An unconvertible date silently becomes now rather than producing an error.
            if (firstDate == null) {
                firstDate = new Date();
            }
            firstArg.setTime(firstDate);
            GregorianCalendar secondArg = new GregorianCalendar();
            if (secondDate == null) {
                secondDate = new Date();
            }
            secondArg.setTime(secondDate);

            if (unit.trim().toUpperCase().equals("D")) {
                // The millisecond gap is divided by one day as a double and then cast, so partial
                // days are dropped: a 36-hour gap gives 1.5, which becomes 1.
                nDay = Math.abs((int) ((firstDate.getTime() - secondDate.getTime()) / (24.0 * 60 * 60 * 1000)));
            }
            if (unit.trim().toUpperCase().equals("M")) {
                // Calendar months ignoring the day: 2020-11-30 against 2021-01-01 gives
                // |12*(2020-2021) + 10 - 0| = 2.
                nDay = Math.abs(12 * (firstArg.get(Calendar.YEAR) - secondArg.get(Calendar.YEAR)) + firstArg.get(Calendar.MONTH) - secondArg.get(Calendar.MONTH));
            }
            if (unit.trim().toUpperCase().equals("Y")) {
                nDay = Math.abs(firstArg.get(Calendar.YEAR) - secondArg.get(Calendar.YEAR));
            }
            if (unit.trim().toUpperCase().equals("MD")) {
                // Compares only the day-of-month fields, ignoring month and year.
                nDay = Math.abs(firstArg.get(Calendar.DATE) - secondArg.get(Calendar.DATE));
            }
            if (unit.trim().toUpperCase().equals("YM")) {
                // Compares only the zero-based month fields: November against January gives 10.
                nDay = Math.abs(firstArg.get(Calendar.MONTH) - secondArg.get(Calendar.MONTH));
            }
            if (unit.trim().toUpperCase().equals("YD")) {
                // Compares day-of-year positions, so the same calendar day in a leap year and a
                // non-leap year after February differs by 1.
                nDay = Math.abs(firstArg.get(Calendar.DAY_OF_YEAR) - secondArg.get(Calendar.DAY_OF_YEAR));
            }
            return nDay;
        } else {
            return Primitive.ERROR_NAME;
        }
    }
}
