/*
 * Receives CourseAction calls: a subclass supplies collect, uncollect, share and registerListener,
 * and onTransact decodes each Parcel by transaction code and calls the matching method.
 * asInterface returns this object itself when the binder is in the same process, so those calls
 * skip marshalling. Otherwise it wraps the binder in a CourseActionProxy.
 */
package com.calnolix.apps.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.calnolix.apps.share.SharedResource;

public abstract class CourseActionStub extends Binder implements ICourseAction {

	public CourseActionStub() {
		// Registering under the token lets queryLocalInterface in asInterface find this object for
		// callers in the same process.
		attachInterface(this, "com.calnolix.apps.aidl.CourseAction");
	}

	public static ICourseAction asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface("com.calnolix.apps.aidl.CourseAction");

		if (iin != null && iin instanceof ICourseAction) {
			return (ICourseAction) iin;
		}
		return new CourseActionProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.calnolix.apps.aidl.CourseAction");
			return true;
		}
		case 1: {
			// Checks the token the proxy wrote first and throws on a mismatch before any argument
			// is read.
			data.enforceInterface("com.calnolix.apps.aidl.CourseAction");
			CollectParams _arg0;
			// A 0 marker means the caller passed null, so collect receives null and nothing is
			// parsed.
			if (0 != data.readInt()) {
				_arg0 = CollectParams.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.collect(_arg0);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.calnolix.apps.aidl.CourseAction");
			CollectParams _arg0;
			if (0 != data.readInt()) {
				_arg0 = CollectParams.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.uncollect(_arg0);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.calnolix.apps.aidl.CourseAction");
			SharedResource _arg0;
			if (0 != data.readInt()) {
				_arg0 = SharedResource.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.share(_arg0);
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface("com.calnolix.apps.aidl.CourseAction");
			ICourseListener _arg0;
			_arg0 = CourseListenerStub.asInterface(data.readStrongBinder());
			this.registerListener(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
