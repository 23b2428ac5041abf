package com.calnolix.apps.iemaker.base.playback;

import android.content.Context;
import android.os.Handler;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.PageSpan;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.Response;
import com.duowan.mobile.netroid.Netroid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Brings a course given by URL into the cache: a course at <url>/ keeps its index at
 * <url>/course_index.xml and its page images under <url>/Pdf/ (the audio is streamed from
 * <url>/Audio/). The index comes first; then the page of each section is fetched in order, the
 * selected section first, and each arrival is reported. A failed index, or a failed page of
 * the first section, is error code 0.
 */
public class CourseUrlLoader {
	private Context context = null;
	private Handler handler = null;
	private ErrorListener errorListener = null;
	private String cacheDir = null;
	private String url = null;
	private String localDir = null;
	private RequestQueue queue = null;

	private ArrayList<PageSpan> sections = null;
	private ArrayList<Integer> pending = new ArrayList<Integer>();
	private PlaybackStateListener stateListener = null;
	private boolean fetching = false;
	private boolean ready = false;

	public CourseUrlLoader(Context context, Handler handler, ErrorListener errorListener, String cacheDir) {
		this.context = context;
		this.handler = handler;
		this.errorListener = errorListener;
		this.cacheDir = cacheDir != null ? cacheDir : context.getCacheDir().getPath();
		queue = Netroid.newRequestQueue(context);
	}

	/** Saves the answer's body to a file. */
	private static class FileRequest extends Request<File> {
		private final File target;

		FileRequest(String url, File target, Listener<File> listener) {
			super(url, listener);
			this.target = target;
		}

		@Override
		protected Response<File> parseNetworkResponse(NetworkResponse response) {
			try {
				target.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(target);
				try {
					out.write(response.data);
				} finally {
					out.close();
				}
				return Response.success(target);
			} catch (IOException e) {
				return Response.error(new NetroidError(e));
			}
		}
	}

	public void load(String url, final CourseErrorCallback callback) {
		this.url = url.endsWith("/") ? url : url + "/";
		final String name = BaseUtils.getFileName(this.url);
		localDir = cacheDir + File.separator + name + File.separator;
		queue.add(new FileRequest(this.url + "course_index.xml", new File(localDir, "course_index.xml"),
				new Listener<File>() {
					@Override
					public void onSuccess(File file) {
						if (callback != null) {
							callback.onCourseReady(name, file.getPath());
						}
					}

					@Override
					public void onError(NetroidError error) {
						if (errorListener != null) {
							errorListener.onError(0, error.getMessage());
						}
					}
				}));
	}

	/** The cached page image, or null while it has not arrived. */
	public String getLocalPath(String pageName) {
		if (pageName == null || localDir == null) {
			return null;
		}
		File file = new File(localDir + "Pdf" + File.separator + BaseUtils.getFileName(pageName));
		return file.exists() ? file.getPath() : null;
	}

	public String getThumbnail(String pageName) {
		return getLocalPath(pageName);
	}

	/** Fetches the section pages in order and reports each one to the listener. */
	public void download(ArrayList<PageSpan> spans, PlaybackStateListener listener) {
		sections = spans;
		stateListener = listener;
		pending.clear();
		if (sections == null || sections.size() == 0) {
			ready = true;
			listener.onPlaybackState(0, true);
			return;
		}
		for (int i = 0; i < sections.size(); i++) {
			pending.add(i);
		}
		fetchNext();
	}

	/** Fetches the given section's page before the others. */
	public void selectSection(int index) {
		if (pending.remove(Integer.valueOf(index))) {
			pending.add(0, index);
		}
		if (!fetching) {
			fetchNext();
		}
	}

	private void arrived(int index) {
		if (index == 0) {
			ready = true;
		}
		if (stateListener != null) {
			stateListener.onPlaybackState(index, ready);
		}
	}

	private void fetchNext() {
		while (!pending.isEmpty()) {
			final int index = pending.remove(0);
			String page = sections.get(index).pageName;
			if (page == null || getLocalPath(page) != null) {
				arrived(index);
				continue;
			}
			fetching = true;
			File target = new File(localDir + "Pdf" + File.separator + BaseUtils.getFileName(page));
			queue.add(new FileRequest(url + "Pdf/" + BaseUtils.getFileName(page), target, new Listener<File>() {
				@Override
				public void onSuccess(File file) {
					arrived(index);
				}

				@Override
				public void onError(NetroidError error) {
					BaseUtils.log("CourseUrlLoader", "page of section " + index + ": " + error.getMessage());
					// Without the first section's page the course never becomes ready.
					if (index == 0 && errorListener != null) {
						errorListener.onError(0, error.getMessage());
					}
				}

				@Override
				public void onFinish() {
					fetching = false;
					fetchNext();
				}
			}));
			return;
		}
	}
}
