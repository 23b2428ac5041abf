/*
 * Calls onBackPressed on the activity held by the given NetworkChangeReceiver when run.
 */
package com.calnolix.apps.iemaker.base;

class BackPressRunnable implements Runnable {
    final NetworkChangeReceiver receiver;
    BackPressRunnable(NetworkChangeReceiver prec) {
        receiver = prec;
    }

    @Override
    public void run() {
        receiver.activity.onBackPressed();
    }
}
