/*
 * Handler that logs an alive line and re-posts message 0 to itself 3000 ms later, so a single sent
 * message keeps it logging every three seconds.
 */
package com.example.androidpushdemo.service;

import android.os.Handler;
import android.os.Message;

import com.torvibex.app.wawaschool.common.LogUtils;

class HeartbeatHandler extends Handler {

    final OnlineService service;

    HeartbeatHandler(OnlineService paramOnlineService) {
        this.service = paramOnlineService;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        LogUtils.log(this.service.logTag, this.service.logTag + "_______alive______");
        sendEmptyMessageDelayed(0, 3000L);
    }
}
