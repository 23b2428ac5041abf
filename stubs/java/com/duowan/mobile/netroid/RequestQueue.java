/*
 * Stand-in for the Netroid HTTP library (not served by any registry): sends each request over
 * HttpURLConnection on a worker thread, with the request's method, headers and body, and delivers
 * the parsed result or the error to its Listener on the main thread.
 */
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

	private static final String[] METHODS = { "GET", "POST", "PUT", "DELETE" };
	private static RequestQueue sInstance;

	private final ExecutorService mExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "netroid");
			thread.setDaemon(true);
			return thread;
		}
	});
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	static synchronized RequestQueue getInstance() {
		if (sInstance == null) {
			sInstance = new RequestQueue();
		}
		return sInstance;
	}

	public <T> Request<T> add(final Request<T> request) {
		final Listener<T> listener = request.getListener();
		if (listener != null) {
			listener.onPreExecute();
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Response<T> response;
				try {
					NetworkResponse raw = perform(request);
					response = raw.statusCode >= 200 && raw.statusCode < 300
							? request.parseNetworkResponse(raw) : Response.<T>error(new NetroidError(raw));
				} catch (Exception e) {
					response = Response.error(e instanceof NetroidError ? (NetroidError) e : new NetroidError(e));
				}
				final Response<T> result = response;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (listener == null) {
							return;
						}
						// In this stub, cancellation is checked only here, after the request has
						// been sent and parsed, so a cancelled request still reaches the server.
						// Netroid, like Volley, discards a request cancelled before dispatch
						// without sending it.
						if (request.isCanceled()) {
							listener.onCancel();
						} else if (result.isSuccess()) {
							listener.onSuccess(result.result);
						} else {
							listener.onError(result.error);
						}
						listener.onFinish();
					}
				});
			}
		});
		return request;
	}

	static NetworkResponse perform(Request<?> request) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(Netroid.redirect(request.getUrl())).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(METHODS[request.getMethod()]);
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			conn.setRequestProperty(header.getKey(), header.getValue());
		}
		byte[] body = request.getBody();
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", request.getBodyContentType());
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		int status = conn.getResponseCode();
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			in.close();
		}
		Map<String, String> headers = new HashMap<String, String>();
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			if (header.getKey() != null && !header.getValue().isEmpty()) {
				headers.put(header.getKey(), header.getValue().get(0));
			}
		}
		String charset = "UTF-8";
		String type = conn.getContentType();
		if (type != null && type.contains("charset=")) {
			charset = type.substring(type.indexOf("charset=") + 8).trim();
		}
		conn.disconnect();
		return new NetworkResponse(status, data.toByteArray(), headers, charset);
	}
}
