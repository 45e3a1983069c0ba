/*
 * Counts the days between two dates on a calendar of twelve 30-day months. The converted dates are
 * cloned, so the day shifts below change copies while each Date stays paired with its
 * GregorianCalendar, which is reset after every shift. No third argument or "false" applies
 * fixRealDate, "true" applies the European rule, and any other value applies no shift. The count
 * is second minus first, so it is signed.
 */
package com.fr.cbb.func.impl.datetime;

import com.fr.cbb.func.compile.anno.Func;
import com.fr.general.DateUtils;
import com.fr.stable.Primitive;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 返回两个日期值之间的天数(一年的天数按360天计算)
 * 根据一年360天的会计算法,返回两个日期值之间的天数，如果财务系统是基于一年 12 个 30 天,可用此函数帮助计算付款金额。
 * 共需要三个参数,第三个参数可以不写,前两个对象必须是日期类型
 * 第三个参数为TRUE或FALSE值，它指定计算中所使用的方法 美国法FALSE 默认值,欧洲法TRUE
 */
@Func("DAYS360")
public class DAYS360Func extends AbstractDateFunc {

    /**
     * Matched against the lower-cased text of the third argument, so "TRUE" and "True" are
     * accepted too.
     */
    private static final String TRUE = "true";
    private static final String FALSE = "false";

    /**
     * 调用计算接口
     *
     * @param args 计算参数
     * @return 计算结果
     */
    @Override
    public Object call(Object... args) {
        if (args.length < 2) {
            return Primitive.ERROR_NAME;
        }
        Date firstDate = DateUtils.object2Date(args[0], false);
        Date secondDate = DateUtils.object2Date(args[1], false);

        // Either date failing to convert yields ERROR_VALUE.
        if (firstDate != null && secondDate != null) {
            firstDate = (Date) firstDate.clone();
            secondDate = (Date) secondDate.clone();
            GregorianCalendar firstArg = new GregorianCalendar();
            GregorianCalendar secondArg = new GregorianCalendar();
            firstArg.setTime(firstDate);
            secondArg.setTime(secondDate);

            //Excel默认的参数为false.
            if (args.length == 2) {
                fixRealDate(firstDate, secondDate, firstArg, secondArg);
            } else if (args.length == 3) {
                // A null third argument, or more than three arguments, skips the end-of-month
                // shifts entirely.
                if (args[2] != null) {
                    String method = args[2].toString().toLowerCase();
                    if (FALSE.equals(method)) {
                        fixRealDate(firstDate, secondDate, firstArg, secondArg);
                    } else if (TRUE.equals(method)) {
                        // European rule: any 31st becomes the 30th by moving back one day.
                        if (firstArg.get(Calendar.DAY_OF_MONTH) == 31) {
                            firstDate.setTime(firstDate.getTime() - (1000 * 60 * 60 * 24));
                            firstArg.setTime(firstDate);
                        }
                        if (secondArg.get(Calendar.DAY_OF_MONTH) == 31) {
                            secondDate.setTime(secondDate.getTime() - (1000 * 60 * 60 * 24));
                            secondArg.setTime(secondDate);
                        }
                    }
                }
            }
            // For example, Jan 30 to Mar 1 of the same year gives 30*(2-0) + 1 - 30 = 31.
            int result = 360 * (secondArg.get(Calendar.YEAR) - firstArg.get(Calendar.YEAR)) +
                    30 * (secondArg.get(Calendar.MONTH) - firstArg.get(Calendar.MONTH)) +
                    secondArg.get(Calendar.DAY_OF_MONTH) - firstArg.get(Calendar.DAY_OF_MONTH);
            return result;
        } else {
            return Primitive.ERROR_VALUE;
        }
    }

    /**
     * boolean参数为false的兼容处理(美国法).
     *
     * @param firstDate  第一个日期
     * @param secondDate 第二个日期
     * @param firstArg   参数一的Calendar
     * @param secondArg  参数二的Calendar
     */
    private void fixRealDate(Date firstDate, Date secondDate, GregorianCalendar firstArg, GregorianCalendar secondArg) {
        // dayOfMonth keeps the day from before the shift below.
        int dayOfMonth = firstArg.get(Calendar.DAY_OF_MONTH);
        // A first date on the 31st is moved back to the 30th.
        if (dayOfMonth == 31) {
            firstDate.setTime(firstDate.getTime() - (1000 * 60 * 60 * 24));
            firstArg.setTime(firstDate);
        }
        // A second date on the 31st moves forward to the next month's 1st when the first date's
        // original day is below 30, and otherwise back to the 30th. Jan 15 to Mar 31 becomes Jan
        // 15 to Apr 1: 30*3 + 1 - 15 = 76.
        if (secondArg.get(Calendar.DAY_OF_MONTH) == 31) {
            if (dayOfMonth < 30) {
                secondDate.setTime(secondDate.getTime() + (1000 * 60 * 60 * 24));
                secondArg.setTime(secondDate);
            }
            if (dayOfMonth >= 30) {
                secondDate.setTime(secondDate.getTime() - (1000 * 60 * 60 * 24));
                secondArg.setTime(secondDate);
            }
        }
    }
}
