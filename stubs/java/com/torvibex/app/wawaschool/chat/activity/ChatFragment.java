/*
 * Stand-in for the chat module's chat screen (see ChatHelper): a plain screen over the one it is
 * added to, showing the group name and topic it is handed (arguments "groupName", "topic"); no
 * messages are sent or received.
 */
package com.torvibex.app.wawaschool.chat.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatFragment extends Fragment {
    public static final String TAG = ChatFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout screen = new LinearLayout(inflater.getContext());
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.WHITE);
        // Touches stay on the chat instead of reaching the screen under it.
        screen.setClickable(true);
        Bundle args = getArguments();
        for (String key : new String[] { "groupName", "topic" }) {
            TextView text = new TextView(inflater.getContext());
            text.setTextColor(Color.BLACK);
            text.setPadding(16, 16, 16, 16);
            text.setText(args != null ? args.getString(key) : null);
            screen.addView(text);
        }
        return screen;
    }
}
