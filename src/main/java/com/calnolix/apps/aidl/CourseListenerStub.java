/*
 * Receives listener callbacks: a subclass supplies onCollectionAdded and onCollectionRemoved, and
 * onTransact rebuilds each CollectionData through CollectionData.CREATOR before calling them.
 * CourseActionStub passes the binder given to registerListener through asInterface. A listener in
 * the same process is then called directly, and a remote one through CourseListenerProxy.
 */
package com.calnolix.apps.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CourseListenerStub extends Binder implements
		ICourseListener {

	public CourseListenerStub() {
		this.attachInterface(this, "com.calnolix.apps.aidl.ICourseListener");
	}

	public static ICourseListener asInterface(IBinder obj) {
		// A null binder, which the proxy writes for a null listener, maps back to null.
		if (obj == null) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface("com.calnolix.apps.aidl.ICourseListener");

		if (iin != null && iin instanceof ICourseListener) {
			return (ICourseListener) iin;
		}
		return new CourseListenerProxy(obj);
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
			reply.writeString("com.calnolix.apps.aidl.ICourseListener");
			return true;
		}
		case 1: {
			// Rejects a Parcel whose first token is not the listener token, such as one written
			// for CourseAction.
			data.enforceInterface("com.calnolix.apps.aidl.ICourseListener");
			CollectionData _arg0;
			if (0 != data.readInt()) {
				_arg0 = CollectionData.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.onCollectionAdded(_arg0);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.calnolix.apps.aidl.ICourseListener");
			CollectionData _arg0;
			if (0 != data.readInt()) {
				_arg0 = CollectionData.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.onCollectionRemoved(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
