/*
 * Date and time format patterns for date formatting, from hour-minute up to full timestamp.
 */
package com.me.commlib.view.calendar.utils;

public interface TimeConstant {
    String HM = "HH:mm";
    String MDHM = "MM-dd HH:mm";
    String HMS = "HH:mm:ss";
    String MS = "mm:ss";
    String YMD = "yyyy-MM-dd";
    String YMDHM = "yyyy-MM-dd HH:mm";
    String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    String YM = "yyyy年MM月";
}
