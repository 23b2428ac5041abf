/*
 * Lets the service call a listener in another process: onCollectionAdded transacts code 1 and
 * onCollectionRemoved code 2. Each writes the listener token, a 1 or 0 presence marker and then
 * the CollectionData fields, in the order CourseListenerStub.onTransact reads them.
 */
package com.calnolix.apps.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class CourseListenerProxy implements ICourseListener {
	private IBinder remote;

	CourseListenerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onCollectionAdded(CollectionData data) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.ICourseListener");
			if (data != null) {
				_data.writeInt(1);
				data.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// Flags 0 makes this a blocking call, so the sender waits until the listener's method
			// returns.
			remote.transact(1,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onCollectionRemoved(CollectionData data) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.ICourseListener");
			if (data != null) {
				_data.writeInt(1);
				data.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(2,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
