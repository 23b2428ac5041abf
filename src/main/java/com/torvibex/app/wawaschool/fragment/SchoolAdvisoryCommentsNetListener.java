/*
 * Callback for sending a comment from SchoolAdvisoryCommentsFragment. Success resets the input,
 * clears the reply target, re-enables the action button, shows a toast and reloads messages. An
 * error re-enables the button and shows the error text.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.lqwawa.apps.weike.R;

class SchoolAdvisoryCommentsNetListener implements NetBackListener {
    SchoolAdvisoryCommentsNetListener(SchoolAdvisoryCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Each branch is skipped when the fragment has no activity, since the toast and the view
        // lookups need one.
        if (fragment.getActivity() != null) {
            fragment.msgView.setText(null);
            fragment.msgView.setHint(R.string.ask_some_questions);
            // Clearing selectedMsg makes the next message a plain question again, matching the
            // hint restored above.
            fragment.selectedMsg = null;
            fragment.findViewById(R.id.action_btn).setEnabled(true);
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.comment_success),
                    Toast.LENGTH_LONG).show();
            // The list is reloaded so the comment just sent appears.
            fragment.loadMessages();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String errorMsg) {
        if (fragment.getActivity() != null) {
            fragment.findViewById(R.id.action_btn).setEnabled(true);
            Toast.makeText(fragment.getActivity(), errorMsg,
                    Toast.LENGTH_LONG).show();
        }
    }

    final SchoolAdvisoryCommentsFragment fragment;
}
