/*
 * Result callback for posting an advisory message from SchoolAdvisoryFragment. On success it
 * clears the input and reply target, re-enables the action button, toasts, reloads messages, and
 * broadcasts "advisory_success" carrying the fragment's "id" argument. On error it re-enables the
 * button and shows the message.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.lqwawa.apps.weike.R;

class SchoolAdvisoryNetListener implements NetBackListener {
    SchoolAdvisoryNetListener(SchoolAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Both callbacks do nothing once the fragment has lost its activity.
        if (fragment.getActivity() != null) {
            fragment.msgView.setText(null);
            fragment.msgView.setHint(R.string.ask_some_questions);
            fragment.selectedMsg = null;
            fragment.findViewById(R.id.action_btn).setEnabled(true);
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.comment_success),
                    Toast.LENGTH_LONG).show();
            fragment.loadMessages();

            // Receivers registered for "advisory_success" get the same "id" string the fragment
            // was created with in its arguments.
            Intent intent = new Intent("advisory_success");
            intent.putExtra("id",
                    fragment.getArguments().getString("id"));
            fragment.getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String errorMsg) {
        // Only the button state and a toast change on error, so the typed text and any reply
        // target stay for a retry.
        if (fragment.getActivity() != null) {
            fragment.findViewById(R.id.action_btn).setEnabled(true);
            Toast.makeText(fragment.getActivity(), errorMsg,
                    Toast.LENGTH_LONG).show();
        }
    }

    final SchoolAdvisoryFragment fragment;
}
