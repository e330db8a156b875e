/*
 * Date and time pattern strings; YM writes year and month with Chinese unit characters, and the
 * others use dashes and colons.
 */
package com.me.commlib.utils;

/******************************
 * 文件名：TimeConstant</br>
 * 描    述： 时间参数 </br>
 ******************************/
public interface TimeConstant {
	/**
	 * 时间参数
	 */
	String YM = "yyyy年MM月";
	String YMD = "yyyy-MM-dd";
	String YMDHM = "yyyy-MM-dd HH:mm";
	String YMDHMS = "yyyy-MM-dd HH:mm:ss";
	String HM = "HH:mm";
	String HMS = "HH:mm:ss";
	String MS = "mm:ss";
	String MDHM = "MM-dd HH:mm";
}
