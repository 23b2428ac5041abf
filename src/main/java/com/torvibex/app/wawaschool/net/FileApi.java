package com.torvibex.app.wawaschool.net;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Uploads files as one multipart POST, on the calling thread.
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
}
