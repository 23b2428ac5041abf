/*
 * Stand-in for the Umeng social share SDK (not served by any registry): the video link of a share,
 * with its thumbnail.
 */
package com.umeng.socialize.media;

public class UMVideo {

	private final String mUrl;
	private String mThumb;

	public UMVideo(String url) {
		mUrl = url;
	}

	public void setThumb(String thumb) {
		mThumb = thumb;
	}
}
