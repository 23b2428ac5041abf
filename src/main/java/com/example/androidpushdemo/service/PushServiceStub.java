package com.example.androidpushdemo.service;

import android.os.Binder;

/**
 * What OnlineService offers the clients that bind to it: a sync with the server now, and the
 * callbacks that hear the messages.
 */
public abstract class PushServiceStub extends Binder {
    public abstract void syncMessages();

    public abstract void registerCallback(IPushCallback callback);

    public abstract void unregisterCallback(IPushCallback callback);
}
