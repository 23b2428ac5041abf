/*
 * On every broadcast it receives, asks OnlineService to rebuild its push connection, but only
 * while a network is connected; with no network the broadcast is dropped.
 */
package com.example.androidpushdemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.androidpushdemo.service.NetworkUtils;
import com.example.androidpushdemo.service.OnlineService;

public class ConnectivityAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (NetworkUtils.isNetworkConnected(paramContext)) {
            Intent intent = new Intent(paramContext, OnlineService.class);
            // RESET makes onStartCommand take the wake lock, replace the connection and resync
            // stored messages.
            intent.putExtra("CMD", "RESET");
            paramContext.startService(intent);
        }
    }
}
