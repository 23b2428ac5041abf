package com.calnolix.apps.aidl;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.calnolix.apps.share.SharedResource;
import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.common.DataCallback;

/**
 * The course actions the player asks for. Collecting sends the app's collect request
 * (CourseOperator) and, once the server has collected the course, marks it collected and tells
 * every registered listener; uncollecting only marks it uncollected and tells them; sharing hands
 * the course to the share apps of the device.
 */
class CourseActionHandler extends CourseActionStub {
	private final Context context;
	private final RemoteCallbackList<ICourseListener> listeners = new RemoteCallbackList<ICourseListener>();

	CourseActionHandler(Context context) {
		this.context = context;
	}

	private synchronized void notifyListeners(CollectParams params, boolean added) {
		CollectionData data = new CollectionData();
		data.title = params.c;
		data.subtitle = params.g;
		data.collected = params.collected;
		for (int i = listeners.beginBroadcast() - 1; i >= 0; i--) {
			try {
				if (added) {
					listeners.getBroadcastItem(i).onCollectionAdded(data);
				} else {
					listeners.getBroadcastItem(i).onCollectionRemoved(data);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		listeners.finishBroadcast();
	}

	@Override
	public void collect(final CollectParams params) throws RemoteException {
		if (params != null) {
			new CourseOperator(context).collect(params, new DataCallback() {
				@Override
				public void onResult(Object data) {
					params.collected = true;
					notifyListeners(params, true);
				}
			});
		}
	}

	@Override
	public void uncollect(CollectParams params) throws RemoteException {
		if (params != null) {
			params.collected = false;
			notifyListeners(params, false);
		}
	}

	@Override
	public void share(SharedResource resource) throws RemoteException {
		if (resource != null) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, resource.getTitle());
			send.putExtra(Intent.EXTRA_TEXT, resource.getShareUrl());
			Intent chooser = Intent.createChooser(send, resource.getTitle());
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		}
	}

	@Override
	public void registerListener(ICourseListener l) throws RemoteException {
		if (l != null) {
			listeners.register(l);
		}
	}
}
