package com.calnolix.apps.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The course to collect (favourite): a id, b thumbnail, c title, d resource type, e author, f
 * knowledge, g description, h resource url, and whether it is collected now.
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
	public boolean collected;

	public CollectParams() {
	}

	protected CollectParams(Parcel in) {
		a = in.readString();
		b = in.readString();
		c = in.readString();
		d = in.readInt();
		e = in.readString();
		f = in.readString();
		g = in.readString();
		h = in.readString();
		collected = in.readByte() != 0;
	}

	public boolean isCollected() {
		return collected;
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
		dest.writeByte((byte) (collected ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CollectParams> CREATOR = new Creator<CollectParams>() {
		@Override
		public CollectParams createFromParcel(Parcel in) {
			return new CollectParams(in);
		}

		@Override
		public CollectParams[] newArray(int size) {
			return new CollectParams[size];
		}
	};
}
