package com.calnolix.apps.share;

import com.umeng.socialize.media.UMVideo;

/**
 * What is shared: a title, a description and a video link.
 */
public class ShareContent {
	private String title;
	private String description;
	private UMVideo video;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public UMVideo getVideo() {
		return video;
	}

	public void setVideo(UMVideo video) {
		this.video = video;
	}
}
