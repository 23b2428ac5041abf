package com.torvibex.app.wawaschool;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.torvibex.app.wawaschool.common.CourseSettings;
import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.CacheUtils;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.thumbnail.ThumbnailManager;

import java.util.List;
import java.util.UUID;

/**
 * The application: holds what the screens share while the app runs.
 */
public class MyApplication extends Application {

	private static final String KEY_USER_INFO = "userInfo";
	private static final String KEY_PUSH_CLIENT_ID = "pushClientId";
	private static final String KEY_SCHOOL_LIST = "schoolList";

	private static int sScreenWidth;
	private static int sScreenHeight;
	private static float sDensity;
	private static ThumbnailManager sThumbnailManager;

	private CourseSettings courseSettings;
	private UserInfo userInfo;
	private String pushClientId;
	private boolean pushEnabled = true;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		sScreenWidth = metrics.widthPixels;
		sScreenHeight = metrics.heightPixels;
		sDensity = metrics.density;
	}

	public static int getScreenWidth() {
		return sScreenWidth;
	}

	public static int getScreenHeight() {
		return sScreenHeight;
	}

	public static float getDensity() {
		return sDensity;
	}

	public CourseSettings getCourseSettings() {
		if (courseSettings == null) {
			courseSettings = new CourseSettings(this);
		}
		return courseSettings;
	}

	/**
	 * The thumbnail manager the screens share.
	 */
	public static synchronized ThumbnailManager getThumbnailManager(Context context) {
		if (sThumbnailManager == null) {
			sThumbnailManager = new ThumbnailManager();
		}
		return sThumbnailManager;
	}

	/**
	 * The signed-in user, kept between runs; null while nobody has logged in.
	 */
	public UserInfo getUserInfo() {
		if (userInfo == null) {
			String json = CacheUtils.getString(this, KEY_USER_INFO);
			if (!TextUtils.isEmpty(json)) {
				userInfo = JSON.parseObject(json, UserInfo.class);
			}
		}
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		CacheUtils.saveCache(this, KEY_USER_INFO, userInfo != null ? JSON.toJSONString(userInfo) : null);
	}

	/**
	 * The signed-in user's schools (from the login reply), kept between runs.
	 */
	public static void saveSchoolList(Context context, List<SchoolInfo> schoolList) {
		CacheUtils.saveCache(context, KEY_SCHOOL_LIST, schoolList != null ? JSON.toJSONString(schoolList) : null);
	}

	public static List<SchoolInfo> getSchoolList(Context context) {
		String json = CacheUtils.getString(context, KEY_SCHOOL_LIST);
		return TextUtils.isEmpty(json) ? null : JSON.parseArray(json, SchoolInfo.class);
	}

	public String getMemberId() {
		UserInfo info = getUserInfo();
		return info != null ? info.getMemberId() : null;
	}

	/**
	 * The key the servers know the signed-in user by in their lists: the member id.
	 */
	public String getAuthKey() {
		return getMemberId();
	}

	/**
	 * This installation's id on the push server; made once and kept.
	 */
	public String getPushClientId() {
		if (pushClientId == null) {
			pushClientId = CacheUtils.getString(this, KEY_PUSH_CLIENT_ID);
			if (TextUtils.isEmpty(pushClientId)) {
				pushClientId = UUID.randomUUID().toString();
				CacheUtils.saveCache(this, KEY_PUSH_CLIENT_ID, pushClientId);
			}
		}
		return pushClientId;
	}

	/**
	 * The device token sent with the push registrations: the push client id.
	 */
	public String getToken() {
		return getPushClientId();
	}

	public boolean isPushEnabled() {
		return pushEnabled;
	}
}
