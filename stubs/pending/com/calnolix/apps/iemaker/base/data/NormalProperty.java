package com.calnolix.apps.iemaker.base.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Placeholder (stubs/pending) for the iemaker NormalProperty ([RECORD]/[PLAY]), with only the
 * member course/fragment/LocalCourseFragment reads.
 */
public class NormalProperty implements Parcelable {
	public String filePath;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filePath);
	}
}
