/*
 * Stand-in for the chat module's chat screen (see ChatHelper): only its tag, which screens use
 * when they add a chat; no chat service runs, so none is added.
 */
package com.torvibex.app.wawaschool.chat.activity;

import android.support.v4.app.Fragment;

public class ChatFragment extends Fragment {
    public static final String TAG = ChatFragment.class.getSimpleName();
}
