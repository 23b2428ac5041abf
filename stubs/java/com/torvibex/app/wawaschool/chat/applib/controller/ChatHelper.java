/*
 * Stand-in for the app's chat module (the instant-messaging engine and its screens), which the
 * first commit does not hold: no chat service ever runs, so the screens that need it say so
 * (isServiceWorking is false) and never open a chat.
 */
package com.torvibex.app.wawaschool.chat.applib.controller;

public class ChatHelper {
    private static ChatHelper instance;

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /** Whether the chat service is connected: never, here. */
    public boolean isServiceWorking() {
        return false;
    }
}
