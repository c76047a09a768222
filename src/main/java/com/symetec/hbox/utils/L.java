/*
 * Thin wrappers over android.util.Log and Toast. Debug output goes under the fixed tag hbox, a
 * caller-given tag, or the context's class name. Every message passes through String.valueOf, so
 * null is logged as the text null. The many toast and log names below forward to the same few
 * methods and behave the same apart from duration.
 */
package com.symetec.hbox.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志与Toast
 */
public class L {
	private static final String TAG = "hbox";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * Uses the runtime class, so a subclass logs under its own simple name, and an anonymous class
	 * logs under an empty tag.
	 */
	public static void log(Context context, String msg) {
		Log.d(context.getClass().getSimpleName(), String.valueOf(msg));
	}

	public static void logWithTag(String tag, String msg) {
		log(tag, msg);
	}

	public static void logTag(String tag, String msg) {
		log(tag, msg);
	}

	public static void logTagged(String tag, String msg) {
		log(tag, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		log(msg);
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	// 回调返回时界面可能已关闭，context为null时不提示
	public static void showToast(Context context, String msg) {
		if (context != null) {
			// Toast.show must run on a thread with a Looper, normally the main thread. Only
			// toastLong uses LENGTH_LONG.
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void toastLong(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	public static void toast(Context context, String msg) {
		showToast(context, msg);
	}

	public static void show(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showMessage(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showTip(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showPrompt(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showError(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showNetworkError(Context context, String msg) {
		showToast(context, msg);
	}

	public static void alert(Context context, String msg) {
		showToast(context, msg);
	}
}
