/*
 * Flattens a course or folder entry into a Parcel and rebuilds it. writeToParcel writes all six
 * fields in order, and CREATOR reads them back in that same order.
 */
package com.calnolix.apps.iemaker.base.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A course or folder entry: path and name, a thumbnail, an item count, the duration in ms and a
 * time stamp. It travels in intents as "courseProperty".
 */
public class NormalProperty implements Parcelable {
	public String path = null;
	public String name = null;
	public String thumbnail = null;
	public int count = 0;
	public long duration = 0;
	public long time = 0;

	public NormalProperty() {
	}

	public NormalProperty(String path, String name, String thumbnail, long duration, long time) {
		this.path = path;
		this.name = name;
		this.thumbnail = thumbnail;
		this.duration = duration;
		this.time = time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is path, name, thumbnail, count, duration, time, and createFromParcel relies
		// on it.
		dest.writeString(path);
		dest.writeString(name);
		dest.writeString(thumbnail);
		dest.writeInt(count);
		dest.writeLong(duration);
		dest.writeLong(time);
	}

	public static final Parcelable.Creator<NormalProperty> CREATOR = new Parcelable.Creator<NormalProperty>() {
		@Override
		public NormalProperty createFromParcel(Parcel in) {
			// The constructor takes no count, and in the parcel count sits between thumbnail and
			// duration. So duration and time are passed as 0 here and set only after count has
			// been read.
			NormalProperty property = new NormalProperty(in.readString(), in.readString(),
					in.readString(), 0, 0);
			property.count = in.readInt();
			property.duration = in.readLong();
			property.time = in.readLong();
			return property;
		}

		@Override
		public NormalProperty[] newArray(int size) {
			return new NormalProperty[size];
		}
	};
}
