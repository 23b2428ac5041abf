package com.torvibex.app.wawaschool.fragment.account;

import android.view.View;

/**
 * The row's unbind button: the child asks to end the binding of the relation
 * at the position (state 3).
 */
class RelationUnbindClickListener implements View.OnClickListener {
    final RelationListAdapter adapter;
    private final int position;

    RelationUnbindClickListener(RelationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.updateRelationState(position, 3);
    }
}
