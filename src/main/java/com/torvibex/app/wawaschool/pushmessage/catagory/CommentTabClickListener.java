/*
 * Forwards the clicked view's id to the comment fragment's switchTab, so the id of the tapped view
 * decides which tab is shown.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class CommentTabClickListener implements View.OnClickListener {
    final CommentMainFragment fragment;

    CommentTabClickListener(CommentMainFragment commentMainFragment) {
        fragment = commentMainFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.switchTab(view.getId());
    }
}
