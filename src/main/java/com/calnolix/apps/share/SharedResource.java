package com.calnolix.apps.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A course or resource to share: its title, its address and the address a share points to.
 */
public class SharedResource implements Parcelable, Serializable {
	private String title;
	private String url;
	private String shareUrl;

	public SharedResource() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(shareUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SharedResource> CREATOR = new Creator<SharedResource>() {
		@Override
		public SharedResource createFromParcel(Parcel in) {
			SharedResource resource = new SharedResource();
			resource.title = in.readString();
			resource.url = in.readString();
			resource.shareUrl = in.readString();
			return resource;
		}

		@Override
		public SharedResource[] newArray(int size) {
			return new SharedResource[size];
		}
	};
}
