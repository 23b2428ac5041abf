/*
 * Resets the search on a WawatvGridFragment when the clear button is tapped. It empties the box
 * and the stored keyword, hides the keyboard, drops the current grid data and reloads the course
 * list with no keyword.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.common.InputMethodHelper;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

class ClearClickListener implements ClearEditText.OnClearClickListener {
	final WawatvGridFragment fragment;

	ClearClickListener(WawatvGridFragment fragment) {
		this.fragment = fragment;
	}

	public void onClearClick() {
		fragment.searchEditText.setText("");
		fragment.searchKeyword = null;
		InputMethodHelper.hideSoftInput(fragment.getActivity());
		// Data is cleared before loadCourseList so the reload starts from an empty grid.
		fragment.getCurrAdapterViewHelper().clearData();
		fragment.loadCourseList();
	}
}
