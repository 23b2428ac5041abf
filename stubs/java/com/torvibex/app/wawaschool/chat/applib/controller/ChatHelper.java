/*
 * Stand-in for the app's chat module (the instant-messaging engine and its screens), which the
 * first commit does not hold: the chat service works while a member is signed in to it (the login
 * screen's hxLogin signs in, the account's log out signs out); no chat server is reached.
 */
package com.torvibex.app.wawaschool.chat.applib.controller;

public class ChatHelper {
    private static ChatHelper instance;

    private String userName;

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /** Signs the member in to the chat service. */
    public void login(String userName, String password) {
        this.userName = userName;
    }

    public void logout() {
        userName = null;
    }

    /** Whether the chat service is connected: while a member is signed in. */
    public boolean isServiceWorking() {
        return userName != null;
    }
}
