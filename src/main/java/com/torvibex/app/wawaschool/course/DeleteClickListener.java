package com.torvibex.app.wawaschool.course;

import android.view.View;

/**
 * The delete button of an item in delete mode: removes the item that holds the button.
 */
class DeleteClickListener implements View.OnClickListener {
	final MergeActivity activity;

	DeleteClickListener(MergeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View item = v;
		while (item != null && !(item instanceof MergeItemView)) {
			item = (View) item.getParent();
		}
		if (item != null) {
			activity.removeItem(item);
		}
	}
}
