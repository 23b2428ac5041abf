package com.calnolix.apps.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a CollectionData back from a parcel.
 */
class CollectionDataCreator implements Parcelable.Creator<CollectionData> {
	@Override
	public CollectionData createFromParcel(Parcel in) {
		return new CollectionData(in);
	}

	@Override
	public CollectionData[] newArray(int size) {
		return new CollectionData[size];
	}
}
