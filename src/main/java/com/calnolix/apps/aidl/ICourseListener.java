/*
 * Callbacks a service sends to a listener registered through ICourseAction.registerListener; each
 * CollectionData argument may arrive null.
 */
package com.calnolix.apps.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICourseListener extends IInterface {
	public abstract void onCollectionAdded(CollectionData data)
			throws RemoteException;

	public abstract void onCollectionRemoved(CollectionData data)
			throws RemoteException;

}
