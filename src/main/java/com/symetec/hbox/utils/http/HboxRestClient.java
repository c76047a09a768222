/*
 * Sends every request as a POST to baseUrl joined with a relative path. A request goes through one
 * shared AsyncHttpClient, that client with a Cookie header given as a string, or a single-use
 * client bound to a PersistentCookieStore. Several methods are aliases that forward to these
 * forms.
 */
package com.symetec.hbox.utils.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 服务器接口，全部以POST发送（可带文件）
 */
public class HboxRestClient {
	/** 服务器地址，默认为本机上的服务 */
	private static String baseUrl = "http://localhost:8080/";

	/**
	 * Shared by the plain and the header-based requests, so settings made on it apply to both.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void setBaseUrl(String url) {
		baseUrl = url;
	}

	public static String getAbsoluteUrl(String relativeUrl) {
		// Plain concatenation, so baseUrl must end with a slash and relative paths must not start
		// with one.
		return baseUrl + relativeUrl;
	}

	public static void request(String url, RequestParams params, ResponseHandlerInterface handler) {
		client.post(getAbsoluteUrl(url), params, handler);
	}

	/** cookie为登录后保存的会话 */
	public static void request(String url, RequestParams params, String cookie, ResponseHandlerInterface handler) {
		// With a null context the request is not grouped under any context for cancelling. A null
		// content type lets the library choose one from params.
		client.post(null, getAbsoluteUrl(url), new Header[] { new BasicHeader("Cookie", cookie) }, params, null, handler);
	}

	public static void requestWithCookie(String url, RequestParams params, String cookie, ResponseHandlerInterface handler) {
		request(url, params, cookie, handler);
	}

	public static void post(String url, RequestParams params, String cookie, ResponseHandlerInterface handler) {
		request(url, params, cookie, handler);
	}

	/** 服务器返回的cookie保存到cookieStore */
	public static void post(String url, RequestParams params, PersistentCookieStore cookieStore, ResponseHandlerInterface handler) {
		// A new client is made per call, so the cookie store applies only to this request and the
		// shared client stays unchanged. Cookies set by the response land in cookieStore.
		AsyncHttpClient storeClient = new AsyncHttpClient();
		storeClient.setCookieStore(cookieStore);
		storeClient.post(getAbsoluteUrl(url), params, handler);
	}

	public static void requestWithCookieStore(String url, RequestParams params, PersistentCookieStore cookieStore, ResponseHandlerInterface handler) {
		post(url, params, cookieStore, handler);
	}
}
