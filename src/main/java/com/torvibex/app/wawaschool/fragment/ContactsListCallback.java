/*
 * Receives the result of a contacts network request for the personal contacts list. Errors are
 * shown as a long toast, a non-empty list goes to updateViews, and a null or empty list clears the
 * adapter and shows a short no-result toast. Each branch first checks that the fragment is still
 * attached to an activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.lqwawa.apps.weike.R;

import java.util.List;

class ContactsListCallback implements NetBackListener {

    final PersonalContactsListFragment fragment;

    @Override
    public void onError(String s) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), s, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Object obj) {
        if (fragment.getActivity() != null) {
            // The result is expected to be a List; any other type makes this cast throw.
            obj = (List)obj;
            if (obj != null && ((List) (obj)).size() > 0) {
                fragment.updateViews(((List) (obj)));
            } else {
                fragment.getCurrAdapterViewHelper().setData(null);
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_result_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    ContactsListCallback(PersonalContactsListFragment fragment) {
        this.fragment = fragment;
    }
}
