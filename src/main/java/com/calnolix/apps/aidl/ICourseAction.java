/*
 * Course operations a client invokes; CourseActionProxy sends them across processes and
 * CourseActionStub dispatches them, and each can throw RemoteException when the binder call fails.
 */
package com.calnolix.apps.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.calnolix.apps.share.SharedResource;

public interface ICourseAction extends IInterface {
	public abstract void collect(CollectParams params) throws RemoteException;

	public abstract void uncollect(CollectParams params)
			throws RemoteException;

	public abstract void share(SharedResource argFile) throws RemoteException;

	public abstract void registerListener(ICourseListener l)
			throws RemoteException;

}
