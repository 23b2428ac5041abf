package com.calnolix.apps.share;

import com.umeng.socialize.media.UMImage;

import java.io.Serializable;

/**
 * The parts of a share kept until the user picks where to share: title, text, link, thumbnail and
 * the in-app resource. It goes to the page viewer in an Intent, without the image.
 */
public class ShareParams implements Serializable {

	private final String mTitle;
	private final String mContent;
	private final transient UMImage mUMImage;
	private final String mUMVideoUrl;
	private final String mThumbnailUrl;
	private final SharedResource mSharedResource;

	public ShareParams(String title, String content, UMImage image, String videoUrl,
			String thumbnailUrl, SharedResource sharedResource) {
		mTitle = title;
		mContent = content;
		mUMImage = image;
		mUMVideoUrl = videoUrl;
		mThumbnailUrl = thumbnailUrl;
		mSharedResource = sharedResource;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getContent() {
		return mContent;
	}

	public String getmUMVideoUrl() {
		return mUMVideoUrl;
	}

	public String getmThumbnailUrl() {
		return mThumbnailUrl;
	}

	public SharedResource getmSharedResource() {
		return mSharedResource;
	}
}
