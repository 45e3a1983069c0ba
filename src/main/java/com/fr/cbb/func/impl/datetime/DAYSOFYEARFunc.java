/*
 * Returns 366 or 365 for a year given directly as a number, or taken from a date argument, using
 * the Gregorian leap-year rule.
 */
package com.fr.cbb.func.impl.datetime;

import com.fr.cbb.func.compile.anno.Func;
import com.fr.general.DateUtils;
import com.fr.stable.Primitive;

import java.util.Date;

/**
 * 返回年份天数函数注册类
 * 获取参数所代表的日期的全年天数
 * 为365或者366
 */
@Func("DAYSOFYEAR")
public class DAYSOFYEARFunc extends AbstractDateFunc {
    /**
     * 调用计算接口
     *
     * @param args 计算参数
     * @return 计算结果
     */
    @Override
    public Object call(Object... args) {
        if (args.length < 1) {
            return Primitive.ERROR_NAME;
        }
        Object param = args[0];
        int year;

        // A numeric argument is taken as the year itself, and intValue drops any fraction.
        if (param instanceof Number) {
            year = ((Number) param).intValue();
        } else {
            Date date = DateUtils.object2Date(param, false);
            if (date == null) {
                return Primitive.ERROR_NAME;
            }
            // Date.getYear() 返回的是年份减去1900
            year = date.getYear() + 1900;
        }

        // 2000 is divisible by 400, giving 366; 1900 is divisible by 100 but not 400, giving 365.
        if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
            return 366;
        }
        return 365;
    }
}
