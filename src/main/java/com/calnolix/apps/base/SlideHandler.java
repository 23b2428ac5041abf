/*
 * Handler that lets normal dispatch run first, then treats message code 0 as a folder-ready notice
 * and hands its obj to the manager; every other code is ignored.
 */
package com.calnolix.apps.base;

import android.os.Handler;
import android.os.Message;

class SlideHandler extends Handler {
    final SlideManager manager;

    SlideHandler(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        switch (message.what) {
            case 0:
                // The obj must be a String or null, because any other type throws
                // ClassCastException here.
                manager.onFolderReady((String) message.obj);
                break;
            default:
                break;
        }
    }
}
