/*
 * Runs course uploads through one shared manager, keyed by course folder. upload claims the
 * folder's key in the uploading set under the lock, then a worker thread runs uploadFiles. The
 * result is posted to the main looper, where publish posts the package record to the server; for a
 * channel target, copyToChannel follows. The request callbacks end in finish, which releases the
 * key and shows the toast.
 */
package com.torvibex.app.wawaschool.course.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.course.data.UploadCourseType;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.net.FileApi;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CSMyShareUploadEntry;
import com.torvibex.app.wawaschool.pojo.EnjoyMindDetials;
import com.torvibex.app.wawaschool.pojo.ShareItem;
import com.torvibex.app.wawaschool.pojo.UploadSchoolSpaceParam;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.base.SlideUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Uploads local courses, one at a time per course folder: the folder is zipped and sent with its
 * thumbnail to the file server (on a worker thread), then the uploaded package is published to
 * its target (UploadCourseType): the personal space, a school's catalog, a TV channel (first the
 * personal space, then copied to the channel) or the members it is sent to. A toast tells the
 * outcome.
 */
public class UploadCourseManager {
	private static final String UPLOAD_URL = "http://file.edu-service.example/Files/Upload/Upload.aspx?ID=YOUR_UPLOAD_ID&token=1&flag=zip";
	private static final String SERVER_URL = "http://www.edu-service.example/api/mobile/";

	/**
	 * Created on first use inside the class-locked getDefault.
	 */
	private static UploadCourseManager instance;

	/**
	 * Replaced with the application context on each getDefault call.
	 */
	private Context context;
	/**
	 * Main-looper handler that brings the worker's result back, so publish, the requests it starts
	 * and the toasts run on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Keys of the folders being uploaded, guarded by this object's lock; a key stays until finish
	 * removes it.
	 */
	private final Set<String> uploading = new HashSet<String>();

	/**
	 * The one manager; it keeps the application of the context it was last asked with.
	 */
	public static synchronized UploadCourseManager getDefault(Context context) {
		if (instance == null) {
			instance = new UploadCourseManager();
		}
		// Taking the application context keeps the singleton from holding on to a short-lived
		// activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * Drops one trailing separator, so "/sdcard/c1/" and "/sdcard/c1" name the same upload; null
	 * stays null, and upload rejects it as empty.
	 */
	private static String key(String path) {
		if (path != null && path.endsWith(File.separator)) {
			path = path.substring(0, path.length() - 1);
		}
		return path;
	}

	/**
	 * Whether the course of that folder is being uploaded.
	 */
	public synchronized boolean isUploading(String path) {
		return path != null && uploading.contains(key(path));
	}

	/**
	 * Starts uploading the course to target (UploadCourseType); false when that course is being
	 * uploaded already or has no folder.
	 */
	public boolean upload(final UploadParameter parameter, final int target) {
		final String key = key(parameter.getFilePath());
		// The check and the add happen under one lock, so two calls for the same folder can't both
		// start; the second returns false.
		synchronized (this) {
			if (TextUtils.isEmpty(key) || uploading.contains(key)) {
				return false;
			}
			uploading.add(key);
		}
		// Zipping and posting the file block, so they run off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final UploadCHWResult result = uploadFiles(parameter, key);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							finish(key, false);
						} else {
							publish(parameter, target, result, key);
						}
					}
				});
			}
		}).start();
		return true;
	}

	/** Zips the course folder and sends it with its thumbnail; null when that fails. */
	UploadCHWResult uploadFiles(UploadParameter parameter, String key) {
		File folder = new File(key);
		// The zip goes to the cache directory, named after the folder (folder c1 gives c1.zip),
		// and the finally block deletes it whether the post worked or not.
		File zip = new File(context.getCacheDir(), folder.getName() + ".zip");
		try {
			if (!SlideUtils.zipFolder(folder, zip)) {
				return null;
			}
			Map<String, File> files = new HashMap<String, File>();
			files.put("zip", zip);
			// The thumbnail is attached only when its path names an existing file.
			if (parameter.getThumbPath() != null && new File(parameter.getThumbPath()).isFile()) {
				files.put("thumbnail", new File(parameter.getThumbPath()));
			}
			String answer = FileApi.postFile(UPLOAD_URL, files);
			// No answer, or JSON that fastjson can't map, gives null, which upload treats as a
			// failed upload.
			return answer != null ? JSON.parseObject(answer, UploadCHWResult.class) : null;
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		} finally {
			zip.delete();
		}
	}

	void publish(final UploadParameter parameter, int target, UploadCHWResult result, final String key) {
		Object body;
		String url;
		// SCHOOL_SPACE and OTHERS get their own body and endpoint. Every other target, WAWATV
		// included, is posted as a personal space upload.
		if (target == UploadCourseType.SCHOOL_SPACE) {
			UploadSchoolSpaceParam param = new UploadSchoolSpaceParam();
			param.Title = parameter.getFileName();
			param.MemberId = parameter.getMemberId();
			param.Type = parameter.getType();
			// Without school info, the school fields keep their defaults.
			if (parameter.getUploadSchoolInfo() != null) {
				param.SchoolId = parameter.getUploadSchoolInfo().SchoolId;
				param.OutlineId = parameter.getUploadSchoolInfo().OutlineId;
				param.SectionId = parameter.getUploadSchoolInfo().SectionId;
				param.IsCourse = parameter.getUploadSchoolInfo().IsCourse;
			}
			param.DocContentList = SlideUploadHelper.buildDocContentList(result);
			body = param;
			url = SERVER_URL + "WeikeSection/SpaceCheck/CheckAdd/UploadSchoolSpace";
		} else if (target == UploadCourseType.OTHERS) {
			EnjoyMindDetials details = new EnjoyMindDetials();
			details.Title = parameter.getFileName();
			details.Item = new ShareItem();
			details.Item.FromId = parameter.getMemberId();
			details.Item.ToId = parameter.getReceiverIds();
			details.Item.MemberId = parameter.getMemberId();
			details.Item.DocContentList = SlideUploadHelper.buildDocContentList(result);
			body = details;
			url = SERVER_URL + "Enjoy_Mind/Enjoy_Mind/EnjoyMind/Save";
		} else {
			CSMyShareUploadEntry entry = new CSMyShareUploadEntry();
			entry.Title = parameter.getFileName();
			entry.MemberId = parameter.getMemberId();
			entry.Type = parameter.getType();
			entry.DocContentList = SlideUploadHelper.buildDocContentList(result);
			body = entry;
			url = SERVER_URL + "WorkSpace/CreateSpace/CreateSpace/UploadPersonalSpace";
		}
		// Decides whether a successful post ends the upload or goes on to the channel copy.
		final boolean toChannel = target == UploadCourseType.WAWATV;
		PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(url,
				JSON.toJSONString(body), new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						if (toChannel) {
							// The response is read as the personal space entry so that its MicroID
							// can be copied; finish waits until the copy answers.
							copyToChannel(parameter, JSON.parseObject(response, CSMyShareUploadEntry.class), key);
						} else {
							finish(key, true);
						}
					}

					@Override
					public void onError(NetroidError error) {
						finish(key, false);
					}
				});
		request.addHeader("Accept-Encoding", "*");
		request.start(context);
	}

	/** Copies the course, now in the personal space, to its TV channel and categories. */
	void copyToChannel(UploadParameter parameter, CSMyShareUploadEntry entry, final String key) {
		JSONObject params = new JSONObject();
		try {
			// The name is URL-encoded inside the JSON because the whole JSON travels in the query
			// string.
			params.put("nickName", URLEncoder.encode(parameter.getFileName(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// When the entry couldn't be read, courseId is sent as null.
		params.put("courseId", entry != null ? entry.MicroID : null);
		params.put("courseType", parameter.getChannelId());
		params.put("memberId", parameter.getMemberId());
		// Stages are sent only when columns is non-empty.
		if (!TextUtils.isEmpty(parameter.getColumns())) {
			params.put("xueduan", parameter.getColumns());
		}
		ThisStringRequest request = new ThisStringRequest(0,
				"http://mcourse.example:8080/kukewebservice/wawatv/copyToTVNew?j=" + params.toJSONString(),
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						JSONObject answer = null;
						try {
							answer = JSON.parseObject(response);
						} catch (JSONException e) {
							answer = null;
						}
						// Only a parsable response with code 0 counts as success; an unparsable
						// one counts as failure.
						finish(key, answer != null && answer.getIntValue("code") == 0);
					}

					@Override
					public void onError(NetroidError error) {
						finish(key, false);
					}
				});
		request.addHeader("Accept-Encoding", "*");
		request.start(context);
	}

	/**
	 * Removing the key lets the folder be uploaded again. This method is synchronized with upload
	 * and isUploading, so the set is never changed by two threads at once.
	 */
	synchronized void finish(String key, boolean success) {
		uploading.remove(key);
		Toast.makeText(context, success ? R.string.upload_success : R.string.upload_failure,
				Toast.LENGTH_SHORT).show();
	}
}
