/*
 * Checks date functions on fixed calendar dates: DATEDIF across its unit codes, DAYS360 with and
 * without its method flag, and the day counts of a quarter and a year, including the error markers
 * for missing or unparsable arguments.
 */
package com.fr.cbb.func.impl.datetime;

import com.fr.stable.Primitive;
import org.junit.Test;

import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

public class DateFuncTest {

    private static Date date(int year, int month, int day) {
        // GregorianCalendar months count from 0, so month - 1 lets the tests write calendar
        // months; the time is midnight in the default zone.
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    @Test
    public void datedifUnits() {
        DATEDIFFunc dif = new DATEDIFFunc();
        Date end = date(2022, 2, 3);
        // D is the true span, 365 + 70 = 435, while the other units match plain field differences.
        // M is (2022-2020)*12 + (2-11) = 15, Y is 2022-2020 = 2, MD is 25-3 = 22, YM is 11-2 = 9,
        // and YD is day 330 of 2020 minus day 34 of 2022 = 296.
        assertEquals(435, dif.call("2020-11-25", end, "D"));
        assertEquals(15, dif.call("2020-11-25", end, "M"));
        assertEquals(2, dif.call("2020-11-25", end, "Y"));
        assertEquals(22, dif.call("2020-11-25", end, "MD"));
        assertEquals(9, dif.call("2020-11-25", end, "YM"));
        // The unit is matched after trimming and regardless of case. An unknown unit such as W
        // gives 0, while a missing unit gives ERROR_NAME.
        assertEquals(296, dif.call("2020-11-25", end, " yd "));
        assertEquals(0, dif.call("2020-11-25", end, "W"));
        assertEquals(Primitive.ERROR_NAME, dif.call("2020-11-25", end));
    }

    @Test
    public void days360Rules() {
        DAYS360Func days = new DAYS360Func();
        // The default US rule rolls an end day of 31 to the 1st of the next month when the start
        // day is below 30: (4-1)*30 + 1 - 15 = 76. With TRUE, both 31s become 30: (3-1)*30 + 30 -
        // 15 = 75. With the text "FALSE", start day 31 becomes 30 and then end day 31 becomes 30:
        // (1-3)*30 = -60.
        assertEquals(76, days.call(date(2021, 1, 15), date(2021, 3, 31)));
        assertEquals(-60, days.call(date(2021, 3, 31), date(2021, 1, 31), "FALSE"));
        assertEquals(75, days.call(date(2021, 1, 15), date(2021, 3, 31), Boolean.TRUE));
        assertEquals(Primitive.ERROR_VALUE, days.call("x", date(2021, 1, 1)));
    }

    @Test
    public void daysOfQuarterAndYear() {
        DAYSOFQUARTERFunc quarter = new DAYSOFQUARTERFunc();
        // Q1 of leap year 2020 is 31+29+31 = 91, Q1 2021 is 90, Q2 is 91 and Q4 is 92; unparsable
        // text gives ERROR_VALUE.
        assertEquals(91, quarter.call(date(2020, 2, 29)));
        assertEquals(90, quarter.call(date(2021, 3, 31)));
        assertEquals(91, quarter.call(date(2021, 5, 1)));
        assertEquals(92, quarter.call(date(2021, 11, 1)));
        assertEquals(Primitive.ERROR_VALUE, quarter.call("abc"));
        DAYSOFYEARFunc year = new DAYSOFYEARFunc();
        // 2000 is a leap year and 1900 is not; a Date counts by its year, and text gives
        // ERROR_NAME rather than the ERROR_VALUE of the quarter function.
        assertEquals(366, year.call(2000));
        assertEquals(365, year.call(1900));
        assertEquals(366, year.call(date(2024, 6, 1)));
        assertEquals(Primitive.ERROR_NAME, year.call("abc"));
    }
}
