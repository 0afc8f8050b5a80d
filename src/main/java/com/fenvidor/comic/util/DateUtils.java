/*
 * Date helpers in the device's default time zone and locale. Each call reads the clock afresh, so
 * no state is kept between calls.
 */
package com.fenvidor.comic.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** Today as the number yyyyMMdd (local time), e.g. 20240131. */
    public static long getToday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so January needs the + 1 to become 01. The L suffixes
        // make the arithmetic run in long.
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** Today's 00:00 (local time) in milliseconds. */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY rather than HOUR, so the result is midnight whether the current time is
        // before or after noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The moment formatted with a SimpleDateFormat pattern (local time). */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
