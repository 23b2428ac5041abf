/*
 * Handles clicks on the comment list: it opens the clicked entry and then marks it as read.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.pojo.ReceiveClass;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentsListHelper helper;

    CommentItemClickListener(CommentsListHelper commentsListHelper) {
        helper = commentsListHelper;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The index addresses helper.mCommentList, the same list the adapter draws from.
        ReceiveClass rc = helper.mCommentList.get(index);
        helper.open(rc);
        // With IsRead set to "1", the redraw triggered by notifyDataSetChanged hides this row's
        // unread icon.
        rc.IsRead = "1";
        helper.mAdapter.notifyDataSetChanged();
    }
}
