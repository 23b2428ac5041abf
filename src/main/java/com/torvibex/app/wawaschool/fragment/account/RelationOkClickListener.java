package com.torvibex.app.wawaschool.fragment.account;

import android.view.View;

/**
 * The row's ok button: approves the child's binding application, or
 * the child's unbinding, of the relation at the position (state 1).
 */
class RelationOkClickListener implements View.OnClickListener {
    final RelationListAdapter adapter;
    private final int position;

    RelationOkClickListener(RelationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.updateRelationState(position, 1);
    }
}
