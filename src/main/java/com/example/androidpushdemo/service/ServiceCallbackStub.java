/*
 * Binder implementation handed to bound clients, letting them start a message sync or add and
 * remove themselves in the list that notifyCallbacks broadcasts to. Null callbacks are ignored.
 */
package com.example.androidpushdemo.service;

class ServiceCallbackStub extends PushServiceStub {
    final OnlineService service;

    ServiceCallbackStub(OnlineService paramOnlineService) {
        this.service = paramOnlineService;
    }

    @Override
    public void syncMessages() {
        // Nothing is returned here; clients learn of changes through notifyCallbacks.
        if (this.service.sessionManager != null)
            this.service.sessionManager.syncPushMessages();
    }

    @Override
    public void registerCallback(IPushCallback callbackStub) {
        if (callbackStub != null)
            this.service.callbacks.register(callbackStub);
    }

    @Override
    public void unregisterCallback(IPushCallback callbackStub) {
        if (callbackStub != null)
            this.service.callbacks.unregister(callbackStub);
    }
}
