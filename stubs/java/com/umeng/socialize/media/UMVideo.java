/*
 * Stand-in for the Umeng social SDK's UMVideo (not served by any registry): a video link to share,
 * with its thumbnail.
 */
package com.umeng.socialize.media;

public class UMVideo {
	private final String url;
	private String thumb;

	public UMVideo(String url) {
		this.url = url;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}
}
