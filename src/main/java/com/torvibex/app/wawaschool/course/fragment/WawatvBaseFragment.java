/*
 * Extends the channel grid with a toolbar and a help mode. The arguments are read before the
 * grid's own setup, so isHelp and channelType are in place when the overridden initViews and
 * loadCourseList run from the superclass's onActivityCreated. In help mode the cached page is
 * parsed at once, and the request goes to the help list instead of the channel list.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.CacheUtils;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.weike.CourseParameter;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

/**
 * The page of one WawaTV channel (opened from the channel strip: gridType 0 lists its courses,
 * another gridType its instant items), or, with "isHelp", the help courses (side menu): the help
 * courses shown last are shown first (cache "helpCourseList") while they reload.
 */
public class WawatvBaseFragment extends WawatvGridFragment implements View.OnClickListener {

	public static final String TAG = WawatvBaseFragment.class.getSimpleName();

	boolean isHelp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wawatv_base, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			isHelp = args.getBoolean("isHelp");
			// gridType 0 maps to channel type 1 (courses), and any other value maps to 2 (instant
			// items); the superclass keeps this unless the arguments also carry channelType.
			channelType = args.getInt("gridType") == 0 ? 1 : 2;
		}
		ToolbarTopView toolbar = (ToolbarTopView) getView().findViewById(R.id.toolbartopview);
		toolbar.getCommitView().setVisibility(View.GONE);
		if (isHelp) {
			toolbar.getBackView().setVisibility(View.GONE);
			toolbar.getTitleView().setText(R.string.wawahelp);
		} else {
			toolbar.getBackView().setVisibility(View.VISIBLE);
			toolbar.getBackView().setOnClickListener(this);
			toolbar.getTitleView().setText(args != null ? args.getString("channelTitle") : null);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	void initViews() {
		super.initViews();
		if (isHelp) {
			findViewById(R.id.search_keyword).setVisibility(View.GONE);
			parseCourses(CacheUtils.getCachedData(getActivity(), "helpCourseList"));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_top_back_btn) {
			finish();
		}
	}

	@Override
	void loadCourseList() {
		if (!isHelp) {
			super.loadCourseList();
			return;
		}
		CourseParameter parameter = new CourseParameter();
		// Page index and size come from the page helper as strings, and the parameter object is
		// serialized with fastjson into the query.
		parameter.setPageIndex(String.valueOf(getPageHelper().getFetchingPageIndex()));
		parameter.setPageSize(String.valueOf(getPageHelper().getPageSize()));
		String url = "http://course.example:8080/kukewebservice/wawatv/getHelpWawaTVList?j="
				+ JSON.toJSONString(parameter);
		ThisStringRequest request = new ThisStringRequest(0, url, new HelpCourseListener(this));
		request.addHeader("Accept-Encoding", "*");
		request.start(getActivity());
	}

	/**
	 * Shows a page of help courses {code, total, data:[CourseInfo]}.
	 */
	void parseCourses(String json) {
		parseCourseList(json);
		// Hides the refresh indicator even when parseCourseList returned early on a null or failed
		// reply.
		pullToRefreshView.hideRefresh();
	}
}
