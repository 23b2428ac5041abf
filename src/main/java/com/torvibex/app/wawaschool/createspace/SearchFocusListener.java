/*
 * Enters search mode when the search field gains focus while not already searching; losing focus
 * leaves the mode unchanged.
 */
package com.torvibex.app.wawaschool.createspace;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
	
	final CreateSpaceListBase owner;
	SearchFocusListener(CreateSpaceListBase owner){
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && !owner.searching) {
			owner.startSearchMode();
		}
	}
}
