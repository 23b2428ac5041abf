package com.calnolix.apps.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What collecting a course sends to the course action service: a MicroID, b thumbnail, c title,
 * d resource type, e author, f knowledge, g description, h resource url; and whether the course
 * is collected already.
 */
public class CollectParams implements Parcelable {

	public String a;
	public String b;
	public String c;
	public int d;
	public String e;
	public String f;
	public String g;
	public String h;
	private boolean collected;

	public boolean isCollected() {
		return collected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(a);
		dest.writeString(b);
		dest.writeString(c);
		dest.writeInt(d);
		dest.writeString(e);
		dest.writeString(f);
		dest.writeString(g);
		dest.writeString(h);
		dest.writeInt(collected ? 1 : 0);
	}

	public static final Parcelable.Creator<CollectParams> CREATOR = new Parcelable.Creator<CollectParams>() {
		@Override
		public CollectParams createFromParcel(Parcel source) {
			CollectParams params = new CollectParams();
			params.a = source.readString();
			params.b = source.readString();
			params.c = source.readString();
			params.d = source.readInt();
			params.e = source.readString();
			params.f = source.readString();
			params.g = source.readString();
			params.h = source.readString();
			params.collected = source.readInt() != 0;
			return params;
		}

		@Override
		public CollectParams[] newArray(int size) {
			return new CollectParams[size];
		}
	};
}
