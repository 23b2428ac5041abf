package com.torvibex.app.wawaschool.net;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads files as one multipart POST, and downloads a file, on the calling thread.
 */
public class FileApi {

	public static String postFile(String url, Map<String, File> files) throws IOException {
		RequestParams params = new RequestParams();
		for (Map.Entry<String, File> entry : files.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		try {
			return new HttpUtils().sendSync(HttpMethod.POST, url, params);
		} catch (HttpException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Saves the server's answer for url (through the server setting) in file; false when the answer
	 * is not 200 OK.
	 */
	public static boolean getFile(String url, File file) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(
				com.duowan.mobile.netroid.Netroid.redirect(url)).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} finally {
			conn.disconnect();
		}
	}
}
