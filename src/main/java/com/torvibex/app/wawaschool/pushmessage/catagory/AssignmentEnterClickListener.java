/*
 * Opens the conversation for the assignment task captured at construction by calling
 * enterConversation on the adapter's fragment. The clicked view itself is ignored.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.MTask;

class AssignmentEnterClickListener implements View.OnClickListener {
    final AssignmentAdapter adapter;
    private final MTask task;

    AssignmentEnterClickListener(AssignmentAdapter assignmentAdapter, MTask task) {
        adapter = assignmentAdapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.enterConversation(task);
    }
}
