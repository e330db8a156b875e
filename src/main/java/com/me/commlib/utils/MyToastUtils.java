/*
 * Shows short toasts in four styles through the application context from Utils.getApp(), so
 * callers need no Context. Error, success and warn go through OtherToast, which reuses one shared
 * Toast. The two plain helpers take a Context and show a stock Toast.
 */
package com.me.commlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.me.commlib.view.MyToast;
import com.me.commlib.view.OtherToast;

public class MyToastUtils {

	public static void showErrorToast(String mes) {
		OtherToast.error(Utils.getApp().getApplicationContext(), mes, Toast.LENGTH_SHORT).show();
	}

	public static void showSuccessToast(String mes) {
		OtherToast.success(Utils.getApp().getApplicationContext(), mes, Toast.LENGTH_SHORT).show();
	}

	public static void showInfoToast(String mes) {
		MyToast.info(Utils.getApp().getApplicationContext(), mes, Toast.LENGTH_SHORT, true).show();
	}


	public static void showWarnToast(String mes) {
		OtherToast.warn(Utils.getApp().getApplicationContext(), mes, Toast.LENGTH_SHORT).show();

	}


	/**
	 * Toast 短时间显示
	 *
	 * @param context 上下文
	 * @param message 内容
	 */
	public static void showShortToast(Context context, String message) {
		// A null context, or a null or empty message, shows nothing.
		if (context == null || TextUtils.isEmpty(message)) {
			return;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Toast 长时间显示
	 *
	 * @param context 上下文
	 * @param message 内容
	 */
	public static void showLongToast(Context context, String message) {
		if (context == null || TextUtils.isEmpty(message)) {
			return;
		}
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
