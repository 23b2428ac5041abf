package com.calnolix.apps.iemaker.base.data;

/**
 * One page of a course on the time line: the index of its page event, the audio track it is on,
 * its start within that track (duration), its start in the whole course and its page image.
 */
public class PageSpan {
	public int itemIndex = 0;
	public int sectionIndex = 0;
	public long duration = 0;
	public long startTime = 0;
	public String pageName = null;
}
