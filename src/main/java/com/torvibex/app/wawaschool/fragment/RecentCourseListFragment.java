/*
 * Loads the member's recent course list into a grid and lets the user narrow it by a keyword.
 * onActivityCreated sets up the toolbar, turning its commit button into the search trigger, and
 * the grid helper, then loads the list without a filter. The keyword field holds the last search;
 * loadCourses sends it, and onEditorAction sets it from the search box before reloading.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.InputMethodHelper;
import com.torvibex.app.wawaschool.pojo.RecentCourseListResult;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The courses of the school spaces that came last (RecentCourseListHelper rows: play, collect,
 * share, shared screen, download, QR code), with a search among them.
 */
public class RecentCourseListFragment extends SpaceCourseListFragment implements
		TextView.OnEditorActionListener {

	public static final String TAG = RecentCourseListFragment.class.getSimpleName();

	private TextView searchEditText;
	private String keyword;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbartopview);
		toolbar.getBackView().setVisibility(View.VISIBLE);
		// Back clicks go to SpaceCourseListFragment.onClick, which finishes the screen.
		toolbar.getBackView().setOnClickListener(this);
		toolbar.getTitleView().setText(R.string.recent_course);
		toolbar.getCommitView().setText(R.string.search);
		toolbar.getCommitView().setOnClickListener(new SearchCourseClickListener(this));
		toolbar.getCommitView().setVisibility(View.VISIBLE);
		searchEditText = (TextView) findViewById(R.id.search_keyword);
		searchEditText.setOnEditorActionListener(this);
		GridView gridView = (GridView) findViewById(R.id.wawatv_gridview);
		setCurrAdapterViewHelper(gridView, new RecentCourseListHelper(this, getActivity(), gridView,
				R.layout.wawatv_grid_item));
		loadCourses();
	}

	void loadCourses() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("MemberId", getUserInfo() != null ? getUserInfo().getMemberId() : null);
		// A null keyword sends no Keyword parameter, so the full list comes back.
		if (keyword != null) {
			params.put("Keyword", keyword);
		}
		postRequest("http://www.coursehub.example/api/mobile/WeikeSection/SpaceDetial/SpaceDetial/GetRecentList",
				params, new RecentCourseListListener(this, this, RecentCourseListResult.class));
	}

	/**
	 * Shows the search box; its search key loads the courses whose title holds the text.
	 */
	void enterSearchCourse() {
		searchEditText.setVisibility(View.VISIBLE);
		searchEditText.requestFocus();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String text = v.getText().toString().trim();
			// Text that is blank after trimming clears the filter. For example, "  " becomes null,
			// and the next load returns all courses.
			keyword = text.length() > 0 ? text : null;
			InputMethodHelper.hideSoftInput(getActivity());
			loadCourses();
			// Returning true consumes the search action, so the keyboard does not handle it
			// further.
			return true;
		}
		// Any other editor action is left to the default handling.
		return false;
	}
}
