/*
 * Leaves search mode when Back goes down in the search field and returns true to consume the
 * event. The up event and all other keys return false and pass through.
 */
package com.torvibex.app.wawaschool.createspace;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener{

	final CreateSpaceListBase owner;
	
	SearchKeyListener(CreateSpaceListBase owner){
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
		        && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.owner.exitSearchMode();
			ret = true;
		}

		return ret;
	}
}
