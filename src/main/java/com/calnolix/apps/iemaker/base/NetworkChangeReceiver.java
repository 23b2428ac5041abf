/*
 * Runs on each connectivity broadcast and checks whether the mobile or the Wi-Fi network is
 * connected. When neither is and the activity has a CourseUrlLoader, it shows a network-error
 * toast. One second later it triggers the activity's back handling, which finishes the activity
 * with a result.
 */
package com.calnolix.apps.iemaker.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnolix.apps.R;

class NetworkChangeReceiver extends BroadcastReceiver {
    final PlaybackActivity activity;

    NetworkChangeReceiver(PlaybackActivity mActivity){
        activity = mActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;
        net = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if ( !(wifi != null && wifi.isConnected() ) && !(net != null && net.isConnected()) ){
            // courseDownloader is set in loadCourseFromUrl for http course paths; while it is
            // null, a lost network is ignored here.
            if (activity.courseDownloader != null){//just used for download playback
                BaseUtils.showToast(activity, activity.getString(R.string.base_network_error));
                activity.handler.postDelayed(new BackPressRunnable(this), 1000);
            }
        }
    }
}
