/*
 * Closes the comment fragment's whole host activity, rather than stepping back one screen as the
 * back handler does.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class CommentFinishClickListener implements View.OnClickListener {
    final CommentMainFragment fragment;

    CommentFinishClickListener(CommentMainFragment commentMainFragment) {
        fragment = commentMainFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
