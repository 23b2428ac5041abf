/*
 * Opens the conversation for the task captured at construction by calling enterConversation on the
 * adapter's fragment. The clicked view is ignored.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.MTask;

class LongAssignmentEnterClickListener implements View.OnClickListener {
    final AssignmentAdapter adapter;
    private final MTask task;

    LongAssignmentEnterClickListener(AssignmentAdapter assignmentAdapter, MTask task) {
        adapter = assignmentAdapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.enterConversation(task);
    }
}
