/*
 * Opens the fragment's popup menu anchored on its menu button, with the fragment's item-click
 * listener handling whichever entry is chosen.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.PopupMenuHelper;

class WawaTongMenuClickListener implements View.OnClickListener {

	final WawaTongFragment fragment;
    WawaTongMenuClickListener(WawaTongFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		PopupMenuHelper.showMenu(fragment.getActivity(),
				fragment.onMenuItemClickListener, fragment.mMenuBtn);
	}
}
