package com.torvibex.app.wawaschool.slide;

import android.content.Context;
import android.os.AsyncTask;

import com.duowan.mobile.netroid.Netroid;
import com.torvibex.app.wawaschool.common.DataCallback;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a resource of the server lists (a courseware file) into the app's cache, then has it
 * opened (SlideLauncher); the callback is told true when the file came, false when not.
 */
public class ResourceDownloadTask extends AsyncTask<Void, Void, File> {
	final Context context;
	final String id;
	final String url;
	final ShareParams shareParams;
	final boolean editable;
	final DataCallback callback;
	public CollectParams collectParams;

	public ResourceDownloadTask(Context context, String id, String url, ShareParams shareParams,
			boolean editable, DataCallback callback) {
		this.context = context;
		this.id = id;
		this.url = url;
		this.shareParams = shareParams;
		this.editable = editable;
		this.callback = callback;
	}

	@Override
	protected File doInBackground(Void... params) {
		File folder = new File(context.getCacheDir(), "resources/" + id);
		folder.mkdirs();
		File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(Netroid.redirect(url)).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				return file;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file != null) {
			SlideLauncher.open(context, file.getPath(), shareParams != null ? shareParams.getTitle() : null,
					editable);
		}
		if (callback != null) {
			callback.onResult(file != null);
		}
	}
}
