/*
 * Leaves the comment screen by popping the top entry off the fragment manager's back stack, which
 * keeps the host activity open.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class CommentBackClickListener implements View.OnClickListener {
    final CommentMainFragment fragment;

    CommentBackClickListener(CommentMainFragment commentMainFragment) {
        fragment = commentMainFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
