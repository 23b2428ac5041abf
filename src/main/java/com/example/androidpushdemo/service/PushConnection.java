/*
 * Connection subclass that ties the base class's overridable calls to OnlineService: received data
 * becomes message text for clients and storage, a() checks the network through NetworkUtils, and
 * b() releases the service's wake lock.
 */
package com.example.androidpushdemo.service;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.LogUtils;

public class PushConnection extends org.a.a.a.a.a.b_2 {
    final OnlineService service;

    public PushConnection(OnlineService paramOnlineService, byte[] paramArrayOfByte, int paramInt, String paramString, int port) {
        super(paramArrayOfByte, paramInt, paramString, port);
        this.service = paramOnlineService;
    }

    @Override
    public void a(org.a.a.a.a.a.a_2 receiver) {
        // With push disabled in the application, received data is dropped completely.
        if (!((MyApplication) this.service.getApplication()).isPushEnabled())
            return;
        if ((receiver != null) && (receiver.d() != null) && (receiver.d().length != 0)) {
            try {
                // The text starts after the first 5 bytes of the payload.
                String message = new String(receiver.d(), 5, receiver.a(), "UTF-8");
                // Clients are told through the main handler, while storage and the notification
                // run on the current thread.
                this.service.mainHandler.post(new PushMessageNotifier(this, message));
                this.service.handlePushMessage(message);
                LogUtils.d(this.service.logTag, String.valueOf(this.service.logTag) + " ====== " + message);
            } catch (Exception e) {
                LogUtils.d(this.service.logTag, "Failed to handle push payload: " + e);
                // The hex dump covers the same byte range that the decode used.
                LogUtils.d(this.service.logTag, "Payload: " + NetworkUtils.toHexString(receiver.d(), 5, receiver.a()));
            }
        }
    }

    @Override
    public boolean a() {
        return NetworkUtils.isNetworkConnected(this.service);
    }

    @Override
    public void b() {
        this.service.releaseWakeLock();
    }
}
