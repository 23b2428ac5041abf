/*
 * A plain holder of nine string fields. It can travel as Serializable or as a Parcelable.
 * writeToParcel and CREATOR write and read the fields in the same fixed order, which is the only
 * thing that lets a parcel round-trip.
 */
package com.calnolix.apps.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A resource sent to contacts inside the app (a file, a stream or a page), kept in Bundles and
 * passed through the course action service, hence Serializable and Parcelable.
 */
public class SharedResource implements Serializable, Parcelable {

	/**
	 * All fields are Strings, so default serialization works and the parcel handles nulls.
	 */
	private String id;
	private String type;
	private String thumbnailUrl;
	private String title;
	private String url;
	private String shareUrl;
	private String authorId;
	private String authorName;
	private String description;

	public SharedResource() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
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

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int describeContents() {
		// No file descriptors are held, so there are no special content flags.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match createFromParcel exactly; adding or moving a field means
		// changing both.
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(thumbnailUrl);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(shareUrl);
		dest.writeString(authorId);
		dest.writeString(authorName);
		dest.writeString(description);
	}

	/**
	 * The platform finds this by the field name CREATOR when it rebuilds the object from a parcel.
	 */
	public static final Parcelable.Creator<SharedResource> CREATOR = new Parcelable.Creator<SharedResource>() {
		@Override
		public SharedResource createFromParcel(Parcel source) {
			// Fields are set directly in the order they were written, since the reads come back in
			// that sequence.
			SharedResource resource = new SharedResource();
			resource.id = source.readString();
			resource.type = source.readString();
			resource.thumbnailUrl = source.readString();
			resource.title = source.readString();
			resource.url = source.readString();
			resource.shareUrl = source.readString();
			resource.authorId = source.readString();
			resource.authorName = source.readString();
			resource.description = source.readString();
			return resource;
		}

		@Override
		public SharedResource[] newArray(int size) {
			// An array of nulls, filled by the platform when it unpacks parcelled arrays.
			return new SharedResource[size];
		}
	};
}
