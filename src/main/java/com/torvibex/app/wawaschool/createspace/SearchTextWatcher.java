package com.torvibex.app.wawaschool.createspace;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * While searching, emptying the search box takes the results away: the list is empty again, as
 * when the search began.
 */
class SearchTextWatcher implements TextWatcher {

	final CreateSpaceListBase owner;

	SearchTextWatcher(CreateSpaceListBase owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (owner.searching && TextUtils.isEmpty(s)) {
			owner.clearData();
			owner.updateView();
		}
	}
}
