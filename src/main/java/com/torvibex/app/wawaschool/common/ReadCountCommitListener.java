/*
 * After a read-count commit succeeds, broadcasts a CommitReadCountOk intent carrying the resource
 * id as a string and a resource type of 1. Errors are passed only to the base Listener.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Intent;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class ReadCountCommitListener extends Listener {

	private final int resourceId;
	final CourseOperator outer;
	
	ReadCountCommitListener(CourseOperator courseOperator, int resourceId) {
		outer = courseOperator;
		this.resourceId = resourceId;
	}

	@Override
	public void onSuccess(Object response) {
		broadcastReadCount((String) response);
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
	}

	public void broadcastReadCount(String json) {
		LogUtils.d("WawaCourseUtils", "json = " + json);
		Intent intent = new Intent("CommitReadCountOk");
		intent.putExtra("Id", String.valueOf(resourceId));
		int resType = 1;
		intent.putExtra("ResourceType", resType);
		// With no context, the broadcast is skipped and the reply is only logged.
		if (outer.context != null) {
			outer.context.sendBroadcast(intent);
		}
	}
}
