/*
 * Carries a title, a subtitle and a collected flag across binder calls. writeToParcel and the
 * Parcel constructor must keep the same field order: string, string, then the flag as one byte.
 */
package com.calnolix.apps.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionData implements Parcelable {
	String title;
	String subtitle;
	boolean collected;

	public boolean getCollected() {
		return collected;
	}

	protected CollectionData(Parcel in) {
		title = in.readString();
		subtitle = in.readString();
		collected = in.readByte() != 0;
	}

	public CollectionData() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeByte((byte) (collected ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CollectionData> CREATOR = new CollectionDataCreator();
	
}
