/*
 * Parses the total field from a count request's JSON reply and, when it is positive, hands it to
 * CourseOperator.notifyTotal along with the request id and callback given at construction.
 */
package com.torvibex.app.wawaschool.common;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import org.json.JSONException;
import org.json.JSONObject;

class TotalCountListener extends Listener {

	private final CourseCallback callback;
	private final int requestId;
	final CourseOperator outer;
	
	TotalCountListener(CourseOperator courseOperator, int requestId,
			CourseCallback callback) {
		outer = courseOperator;
		this.requestId = requestId;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	@Override
	public void onError(NetroidError error) {
	}
	
	public void handleResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json != null) {
				int total = json.optInt("total");
				// A missing total yields 0 from optInt, so zero or negative totals never reach
				// notifyTotal.
				if (total > 0) {
					outer.notifyTotal(requestId, total, callback);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
