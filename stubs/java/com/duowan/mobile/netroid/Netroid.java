/*
 * Stand-in for the Netroid HTTP library (not served by any registry): makes request queues, and
 * holds the one setting that points every request of the app at this machine. When the system
 * property app.server.url is set (for example http://127.0.0.1:8080), a request for
 * http://any.host/path?query goes to that base URL with the same path and query; otherwise the
 * code's URL is used as written. Characters that a URL may not hold as they are (the app writes
 * JSON into query strings: quotes, braces, spaces) are percent-encoded on the way.
 */
package com.duowan.mobile.netroid;

import android.content.Context;

public final class Netroid {

	public static final String SERVER_PROPERTY = "app.server.url";

	private Netroid() {
	}

	public static RequestQueue newRequestQueue(Context context) {
		return RequestQueue.getInstance();
	}

	/** The URL a request really goes to, after the app.server.url setting. */
	public static String redirect(String url) {
		String base = System.getProperty(SERVER_PROPERTY);
		if (base == null || base.length() == 0 || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		String rest = path < 0 ? "/" : escape(url.substring(path));
		return base.endsWith("/") ? base.substring(0, base.length() - 1) + rest : base + rest;
	}

	private static String escape(String text) {
		StringBuilder escaped = new StringBuilder();
		for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c <= ' ' || c >= 0x7f || "\"{}|\\^`<>".indexOf(c) >= 0) {
				escaped.append('%').append(String.format("%02X", c));
			} else {
				escaped.append((char) c);
			}
		}
		return escaped.toString();
	}
}
