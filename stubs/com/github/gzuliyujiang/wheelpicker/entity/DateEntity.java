/*
 * Stand-in for AndroidPicker's DateEntity (the library is not served on Maven Central): a calendar
 * date as year, month (1-12) and day of month.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;
import java.util.Date;

public class DateEntity {
    public final int year;
    public final int month;
    public final int day;

    private DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The date of the given time in the default time zone. */
    public static DateEntity target(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new DateEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
