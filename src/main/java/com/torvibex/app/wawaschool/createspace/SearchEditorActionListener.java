package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The search key of the keyboard searches for the box's text, as the search button does; an
 * empty box searches nothing.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final CreateSpaceListBase owner;

	SearchEditorActionListener(CreateSpaceListBase owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = v.getText().toString();
			if (!TextUtils.isEmpty(keyword)) {
				owner.search(keyword);
			}
			return true;
		}
		return false;
	}
}
