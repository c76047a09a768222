/*
 * Static helpers shared across screens: a single app-wide progress dialog, the saved login cookies
 * joined into a Cookie header, the package version, network checks with their error and re-login
 * dialogs, and date strings offset from a given day for date-range queries. The progress dialog is
 * the only state, and showing a new one always dismisses the old one first.
 */
package com.symetec.hbox.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.cookie.Cookie;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 公共配置：进度框、cookie、版本、网络状态、按日期查询的时间范围
 */
public class Config {
	/**
	 * At most one dialog is tracked, and it keeps the context it was shown in until it is
	 * dismissed.
	 */
	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context, String message) {
		dismissProgressDialog();
		// The dialog is indeterminate and cancelable. Cancelling it with back leaves
		// progressDialog set until the next dismiss call.
		progressDialog = ProgressDialog.show(context, null, message, true, true);
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog is already hidden, e.g. after the user cancelled it.
		progressDialog = null;
	}

	/**
	 * 登录时保存的cookie，拼成请求头 name=value; name=value
	 */
	public static String getCookie(Context context) {
		StringBuilder sb = new StringBuilder();
		// A new store is built from saved preferences on each call. With no cookies the result is
		// empty. Cookies a=1 and b=2 give a=1; b=2.
		for (Cookie cookie : new PersistentCookieStore(context).getCookies()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(cookie.getName()).append("=").append(cookie.getValue());
		}
		return sb.toString();
	}

	public static String getCookieString(Context context) {
		return getCookie(context);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to 0 if the package lookup fails, and versionName falls back to an empty
			// string.
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null result means there is no active network, which counts as unavailable.
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static void showNetworkErrorDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("网络异常").setMessage("当前网络不可用，请检查网络设置")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 登录已失效，提示重新登录
	 */
	public static void showLoginDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("登录已失效，请重新登录")
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The login screen is named by a string, so renaming that class still
						// compiles but this button then fails at run time.
						activity.startActivity(new Intent().setClassName(activity, "com.symetec.hbox.ui.account.LoginActivity"));
						// Finishes the current screen once the login screen has been started.
						activity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	// 按日期查询的范围："yyyy-MM-dd"，前20天、后20天、后40天；日可为0或超过月末
	public static String twentyDaysBefore(int year, int month, int day) {
		return dayOffset(year, month, day, -20);
	}

	public static String twentyDaysAfter(int year, int month, int day) {
		return dayOffset(year, month, day, 20);
	}

	public static String fortyDaysAfter(int year, int month, int day) {
		return dayOffset(year, month, day, 40);
	}

	/**
	 * month is 1-based and converted for Calendar. clear() drops the time of day. The lenient
	 * Calendar rolls any day overflow into a neighbouring month. Example: month 5, day 10, offset
	 * 40 sets day 50 of May, which formats as June 19.
	 */
	private static String dayOffset(int year, int month, int day, int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day + offset);
		// Formats in the default time zone, the same one the Calendar was set in.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}
}
