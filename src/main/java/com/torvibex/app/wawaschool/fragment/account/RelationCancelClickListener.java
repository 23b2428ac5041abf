package com.torvibex.app.wawaschool.fragment.account;

import android.view.View;

/**
 * The row's cancel button: refuses the child's binding application, or
 * the child's unbinding, of the relation at the position (state 2).
 */
class RelationCancelClickListener implements View.OnClickListener {
    final RelationListAdapter adapter;
    private final int position;

    RelationCancelClickListener(RelationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.updateRelationState(position, 2);
    }
}
