/*
 * Wraps one message text in a Runnable that, when run, passes it to the connection service's
 * notifyCallbacks.
 */
package com.example.androidpushdemo.service;

class PushMessageNotifier implements Runnable {
    final PushConnection client;
    private final String text;

    PushMessageNotifier(PushConnection c, String message) {
        this.client = c;
        this.text = message;
    }

    @Override
    public void run() {
        this.client.service.notifyCallbacks(text);
    }
}
