/*
 * Shows the pending new-friend count as a badge on the fragment's indicator view. A positive count
 * is shown as its number, capped at the text 99+ for anything over 99: 7 shows 7 and 150 shows
 * 99+. Zero or less hides the badge. Errors become a long toast, and both paths first check that
 * the fragment is still attached to an activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import android.view.View;

class NewFriendsCountCallback implements NetBackListener {

    final PersonalContactsListFragment fragment;

    @Override
    public void onError(String s) {
        if (fragment.getActivity() != null)
            Toast.makeText(fragment.getActivity(), s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Object obj) {
        if (fragment.getActivity() != null) {
            Integer integer = (Integer)obj;
            if (integer.intValue() > 0) {
                if (integer.intValue() > 99)
                    obj = "99+";
                else
                    obj = String.valueOf(integer.intValue());
                fragment.indicatorView.setVisibility(View.VISIBLE);
                fragment.indicatorView.setText(((CharSequence) (obj)));
            } else {
                // INVISIBLE, so the badge keeps its space.
                fragment.indicatorView.setVisibility(View.INVISIBLE);
            }
        }
    }

    NewFriendsCountCallback(PersonalContactsListFragment fragment) {
        this.fragment = fragment;
    }
}
