/*
 * Runnable posted to the service's main handler after a list sync changed stored messages; it
 * broadcasts null to every registered client.
 */
package com.example.androidpushdemo.service;

class CallbackNotifier implements Runnable {
    final PushListCallback callback;

    CallbackNotifier(PushListCallback paramPushListCallback) {
        this.callback = paramPushListCallback;
    }

    @Override
    public void run() {
        this.callback.service.notifyCallbacks(null);
    }
}
