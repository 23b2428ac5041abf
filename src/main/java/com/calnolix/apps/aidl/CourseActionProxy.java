/*
 * Sends CourseAction calls to a binder in another process. Each method writes the interface token
 * and transacts with a fixed code: collect 1, uncollect 2, share 3, registerListener 4. All but
 * registerListener then write a 1 or 0 marking whether the argument follows, then the argument
 * itself. CourseActionStub.onTransact must read each call back in exactly that order. Both Parcels
 * are recycled in finally, even when transact or readException throws.
 */
package com.calnolix.apps.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.calnolix.apps.share.SharedResource;

class CourseActionProxy implements ICourseAction {
	private IBinder remote;

	CourseActionProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void collect(CollectParams params) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.CourseAction");
			if (params != null) {
				_data.writeInt(1);
				params.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(1, _data, _reply, 0);
			// Rethrows here any exception the service wrote into the reply; flags 0 above made the
			// call wait for that reply.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void uncollect(CollectParams params) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.CourseAction");
			if (params != null) {
				_data.writeInt(1);
				params.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(2, _data, _reply,
					0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void share(SharedResource argFile) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.CourseAction");
			if (argFile != null) {
				_data.writeInt(1);
				argFile.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void registerListener(ICourseListener l) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.CourseAction");
			// The listener goes as a binder reference, so the service can call back into this
			// process. Null becomes a null binder, which CourseListenerStub.asInterface turns back
			// into null.
			_data.writeStrongBinder((l != null) ? l.asBinder() : null);
			remote.transact(4, _data,
					_reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

}
