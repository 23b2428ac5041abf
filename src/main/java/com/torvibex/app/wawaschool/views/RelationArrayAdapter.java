package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.widget.ArrayAdapter;

/**
 * The relation names on RelationPopupView's wheel, one checkable row each; current is the row the
 * wheel starts on.
 */
class RelationArrayAdapter extends ArrayAdapter<String> {

	RelationArrayAdapter(RelationPopupView popupView, Activity activity, String[] items, int current) {
		super(activity, android.R.layout.simple_list_item_single_choice, items);
	}
}
