package com.calnolix.apps.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the player binds as "<package>.course.action" to collect and share courses.
 */
public class CourseActionService extends Service {
	private CourseActionHandler handler = null;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new CourseActionHandler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return handler;
	}
}
