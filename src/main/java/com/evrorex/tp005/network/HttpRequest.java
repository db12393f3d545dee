/*
 * Runs one form-encoded POST on a new named thread and delivers the outcome on the main thread.
 * The constructor calls onStartRequest on the caller's thread and then starts a worker that calls
 * post. A socket timeout leads to onScokedTimeOut(true) alone, while every other outcome, success
 * or failure, leads to onFinish. Building the object starts the request, so there is no separate
 * send step.
 */
package com.evrorex.tp005.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 一次网络请求:在子线程中POST,结果回到主线程交给HttpCallback
 */
public class HttpRequest {
	private static final String TAG = "HttpRequest";
	/**
	 * Bound to the main Looper, so the callbacks posted through it run on the UI thread, whichever
	 * thread built the request.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debug;

	HttpRequest(final String url, final Map<String, String> params, final HttpCallback callback, final String threadName) {
		callback.onStartRequest(threadName);
		new Thread(threadName) {
			@Override
			public void run() {
				boolean success = false;
				String respond = "";
				try {
					respond = post(url, params);
					success = true;
				} catch (SocketTimeoutException e) {
					// Connect and read timeouts both land here, and onFinish is skipped for them.
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onScokedTimeOut(true);
						}
					});
					return;
				} catch (Exception e) {
					// Any other error, including a non-200 status thrown by post, leaves success
					// false and respond empty, so onFinish receives false and an empty string.
					Log.e(TAG, url, e);
				}
				if (debug) {
					Log.d(TAG, url + " " + params + " -> " + respond);
				}
				final boolean result = success;
				final String body = respond;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFinish(result, body, threadName);
					}
				});
			}
		}.start();
	}

	private static String post(String url, Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			// Null values are sent as empty strings, and names are appended as given, without
			// encoding.
			form.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Reads until the end of the stream in 4096-byte chunks, then decodes the bytes as
			// UTF-8 and trims surrounding whitespace.
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8").trim();
		} finally {
			conn.disconnect(); // 出错时也关闭连接与流
		}
	}

	/** 打开后在日志中输出请求地址与返回内容 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
