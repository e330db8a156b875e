package com.me.commlib.view.calendar.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String getStringTime(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Days from time2 to time1 (negative when time1 is earlier), rounded so that a 23 or 25 hour
     * day at a daylight-saving change still counts as one.
     */
    public static long getOffectDay(long time1, long time2) {
        return Math.round((time1 - time2) / (double) DAY_MILLIS);
    }
}
