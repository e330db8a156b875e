/*
 * Converts between dates and text with SimpleDateFormat patterns in the default locale, making a
 * new formatter on each call; getCurrentDate formats the present time.
 */
package com.me.commlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Parses the text with the pattern; null when it does not match.
     */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            // parse(String) starts at the beginning of the text and may stop before its end, so
            // text left over after a match is ignored.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCurrentDate(String format) {
        return getStringTime(new Date(), format);
    }

    public static String getStringTime(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }
}
