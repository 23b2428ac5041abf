package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.torvibex.app.wawaschool.pojo.CatalogCourseListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The courses of one catalog ("CatalogId") of a school's syllabus, page by page
 * (CatalogCourseAdapter rows: play, collect, share, shared screen, details, QR code).
 */
public class CatalogCourseListFragment extends SpaceCourseListFragment {

	public static final String TAG = CatalogCourseListFragment.class.getSimpleName();

	private String catalogId;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			catalogId = args.getString("CatalogId");
		}
		ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbartopview);
		toolbar.getBackView().setVisibility(View.VISIBLE);
		toolbar.getBackView().setOnClickListener(this);
		toolbar.getTitleView().setText(args != null ? args.getString("CatalogName") : null);
		toolbar.getCommitView().setVisibility(View.GONE);
		setPullToRefreshView((PullToRefreshView) findViewById(R.id.wawatv_pulltorefreshview));
		GridView gridView = (GridView) findViewById(R.id.wawatv_gridview);
		setCurrAdapterViewHelper(gridView, new CatalogCourseAdapter(this, getActivity(), gridView,
				R.layout.wawatv_grid_item));
		loadCourses();
	}

	/**
	 * Asks for the page being fetched; the first page starts the list again.
	 */
	void loadCourses() {
		if (getPageHelper().getFetchingPageIndex() == 0) {
			getCurrAdapterViewHelper().clearData();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("CatalogId", catalogId);
		params.put("Pager", getPageHelper().getFetchingPagerArgs());
		postRequest("http://www.coursehub.example/api/mobile/WeikeSection/SpaceDetial/SpaceDetial/GetCatalogCourseList",
				params, new CatalogCourseListListener(this, this, CatalogCourseListResult.class));
	}

	/** The end of a load also ends the pull to refresh that asked for it. */
	@Override
	public void dismissLoadingDialog() {
		super.dismissLoadingDialog();
		getPullToRefreshView().hideRefresh();
	}
}
