/*
 * Stand-in for the xUtils HTTP library (not served by any registry): the body of a request. Text
 * parameters alone are sent form-encoded; with file parts the body is multipart/form-data.
 * a(String, String) is the name the app's copy of the library gives to adding a text parameter.
 */
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	private static final String BOUNDARY = "----xutils-stand-in-boundary";

	private final List<String[]> mTexts = new ArrayList<String[]>();
	private final Map<String, File> mFiles = new LinkedHashMap<String, File>();

	public void a(String name, String value) {
		mTexts.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		mFiles.put(name, file);
	}

	public String getContentType() {
		return mFiles.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
				: "multipart/form-data; boundary=" + BOUNDARY;
	}

	public byte[] getBody() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (mFiles.isEmpty()) {
			StringBuilder body = new StringBuilder();
			for (String[] text : mTexts) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(text[0], "UTF-8")).append('=')
						.append(text[1] == null ? "" : URLEncoder.encode(text[1], "UTF-8"));
			}
			out.write(body.toString().getBytes("UTF-8"));
			return out.toByteArray();
		}
		for (String[] text : mTexts) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + text[0]
					+ "\"\r\n\r\n" + (text[1] == null ? "" : text[1]) + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> file : mFiles.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
					+ "\"; filename=\"" + file.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file.getValue());
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}
}
