/*
 * Carries a course's share details across a Parcel. writeToParcel writes the id, the three strings
 * and the shared resource in a fixed order, and CREATOR reads them back in that same order through
 * the constructor.
 */
package com.calnolix.apps.iemaker.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnolix.apps.share.SharedResource;

/**
 * What the player needs to share a course from the server: its id, title, description,
 * thumbnail and the resource handed to in-app sharing.
 */
public class CourseShareData implements Parcelable {
	private long courseId;
	private String title;
	private String description;
	private String thumbUrl;
	private SharedResource shareInfo;

	public CourseShareData(long courseId, String title, String description, String thumbUrl,
			SharedResource shareInfo) {
		this.courseId = courseId;
		this.title = title;
		this.description = description;
		this.thumbUrl = thumbUrl;
		this.shareInfo = shareInfo;
	}

	public long getCourseId() {
		return courseId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public SharedResource getShareInfo() {
		return shareInfo;
	}

	/**
	 * The write order here must match the read order in createFromParcel. Swapping two writeString
	 * calls would silently swap, for example, the title and the description on the receiving side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(courseId);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(thumbUrl);
		dest.writeParcelable(shareInfo, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CourseShareData> CREATOR = new Creator<CourseShareData>() {
		@Override
		public CourseShareData createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the reads consume the parcel in the order
			// it was written. SharedResource's class loader is passed so that its Parcelable
			// creator can be found.
			return new CourseShareData(in.readLong(), in.readString(), in.readString(), in.readString(),
					(SharedResource) in.readParcelable(SharedResource.class.getClassLoader()));
		}

		@Override
		public CourseShareData[] newArray(int size) {
			return new CourseShareData[size];
		}
	};
}
