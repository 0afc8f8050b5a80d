package com.fenvidor.comic.util;

import java.util.Calendar;

public final class DateUtils {

    private DateUtils() {
    }

    /** Today as the number yyyyMMdd (local time), e.g. 20240131. */
    public static long getToday() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
