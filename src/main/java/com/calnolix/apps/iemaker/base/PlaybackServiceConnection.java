/*
 * Tracks the binding to the course service. On connect it stores the ICourseAction proxy in the
 * activity and registers the activity's CollectionCallback, so collection changes reach the
 * collect button. On disconnect it clears the reference, which onShare checks before use.
 */
package com.calnolix.apps.iemaker.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.calnolix.apps.aidl.CourseActionStub;

final class PlaybackServiceConnection implements ServiceConnection {
    final PlaybackActivity activity;
    PlaybackServiceConnection(PlaybackActivity pactivity){
        activity = pactivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.courseService = CourseActionStub.asInterface(service);
        if (activity.courseService != null) {
            try {
                activity.courseService.registerListener(activity.collectionCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.courseService = null;
    }
}
