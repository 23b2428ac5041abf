/*
 * Handles the search button. Outside search mode it focuses the field, opens the keyboard and
 * enters search mode. In search mode it calls search only when the field's text is non-empty, so
 * an empty field does nothing.
 */
package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.view.View;

import com.torvibex.app.wawaschool.common.InputMethodHelper;

class SearchClickListener implements View.OnClickListener{

	final CreateSpaceListBase owner;
	SearchClickListener(CreateSpaceListBase owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (this.owner.searching== false) {
			this.owner.searchEditText.requestFocus();
			// 打开键盘
			InputMethodHelper.showSoftInput(CreateSpaceListBase.mContext);
			this.owner.startSearchMode();
		} else if (!TextUtils.isEmpty(this.owner.searchEditText.getText().toString())) {

			final String keyword = this.owner.searchEditText.getText().toString();
			if (!TextUtils.isEmpty(keyword)) {

				this.owner.search(keyword);
			}
		}
	}
}
