package com.calnolix.apps.iemaker.base.data;

/**
 * One recorded course event. jsonData holds the event's JSON (its "sortid" names the kind), and
 * the times are in ms from the start of the audio track named audioName.
 */
public class CourseItem {
	public String audioName = null;
	public String jsonData = null;
	public long startTime = 0;
	public long endTime = 0;

	public CourseItem() {
	}

	public CourseItem(CourseItem item) {
		audioName = item.audioName;
		jsonData = item.jsonData;
		startTime = item.startTime;
		endTime = item.endTime;
	}
}
