package com.calnolix.apps.share;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

/**
 * What one share carries: a title, a text, a link, an image or a video, and the resource that an
 * in-app share sends. The callers use several names for the text, the link and the media.
 */
public class ShareContent {

	private String mTitle;
	private String mText;
	private String mUrl;
	private UMImage mImage;
	private UMVideo mVideo;
	private SharedResource mSharedResource;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setContent(String content) {
		mText = content;
	}

	public void setDescription(String description) {
		mText = description;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setTargetUrl(String url) {
		mUrl = url;
	}

	public void setShareAddress(String url) {
		mUrl = url;
	}

	public UMImage getImage() {
		return mImage;
	}

	public void setImage(UMImage image) {
		mImage = image;
	}

	public void setThumbnail(UMImage image) {
		mImage = image;
	}

	public UMVideo getVideo() {
		return mVideo;
	}

	public void setVideo(UMVideo video) {
		mVideo = video;
	}

	public void setMedia(UMVideo video) {
		mVideo = video;
	}

	public SharedResource getSharedResource() {
		return mSharedResource;
	}

	public void setSharedResource(SharedResource sharedResource) {
		mSharedResource = sharedResource;
	}
}
