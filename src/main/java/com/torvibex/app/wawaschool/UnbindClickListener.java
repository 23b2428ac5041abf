/*
 * Handles a tap on a relation row's unbind button by asking the activity to set that row's
 * relation state to 3, using the position captured when the row was bound.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

class UnbindClickListener implements View.OnClickListener {

    private final int position;

    final ParentInfoAdapter adapter;

    UnbindClickListener(ParentInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.updateRelationState(position, 3);
    }
}
