/*
 * Shows a paged, filterable list of WawaTV courses. onActivityCreated reads the arguments, wires
 * the toolbar, the category panel, pull-to-refresh and the list, then calls loadConfigs; the
 * channel configs become the one stage category through transformConfigs. Every course load goes
 * through loadCourseList with the params from getFilterParams and uses the shared pageIndex,
 * pageSize and courseList. A new filter or a header pull clears the list and starts again at page
 * 0, while a footer pull asks for the next page.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.adapter.CourseListAdapter;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.category.Category;
import com.torvibex.app.wawaschool.fragment.category.CategoryValue;
import com.torvibex.app.wawaschool.fragment.category.CategoryView;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paged list of the courses of a WawaTV channel, or with "isHelp" of the help courses, with a
 * category filter: the channel's configs (its school stages) are the values to filter by.
 */
public class WawatvListFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, CategoryView.OnCategorySelectListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	public static final String TAG = WawatvListFragment.class.getSimpleName();

	/**
	 * When set, courses come from the help endpoint and no courseType is sent.
	 */
	boolean isHelp;
	int channelKey;
	View categoryTab;
	CategoryView categoryView;
	List<Category> categories;
	/**
	 * Rebuilt on each transformConfigs call, mapping a stage id to its config value.
	 */
	Map<Integer, String> xueduanNameMap;
	boolean needReload = true;
	PullToRefreshView pullToRefreshView;
	List<CourseInfo> courseList = new ArrayList<CourseInfo>();
	CourseListAdapter courseAdapter;
	/**
	 * Zero-based page number sent with each request; reset to 0 on a new filter or header pull and
	 * advanced by one on a footer pull.
	 */
	int pageIndex = 0;
	int pageSize = 20;
	int pageCount;
	int totalCount;
	String currentQuery;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wawatv_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			isHelp = args.getBoolean("isHelp");
			channelKey = args.getInt("channelId");
		}
		ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbartopview);
		toolbar.getCommitView().setVisibility(View.GONE);
		toolbar.getBackView().setVisibility(View.VISIBLE);
		toolbar.getBackView().setOnClickListener(this);
		// A help list always gets the help title; otherwise the title comes from the channelTitle
		// argument, or is null when there are no arguments.
		toolbar.getTitleView().setText(isHelp ? getString(R.string.help)
				: args != null ? args.getString("channelTitle") : null);
		categoryTab = findViewById(R.id.category_tab);
		categoryTab.setOnClickListener(this);
		categoryView = (CategoryView) findViewById(R.id.category_view);
		categoryView.setOnCategorySelectListener(this);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.wawatv_pulltorefreshview);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		ListView listView = (ListView) findViewById(R.id.course_listview);
		courseAdapter = new CourseListAdapter(getActivity(), courseList);
		listView.setAdapter(courseAdapter);
		listView.setOnItemClickListener(this);
		// Loading starts with the configs, so the stage filter can exist before any courses are
		// shown.
		loadConfigs();
	}

	/**
	 * Asks for the channel's configs (ChannelConfigListener2), which then loads the first page.
	 */
	void loadConfigs() {
		JSONObject param = new JSONObject();
		try {
			param.put("titleId", channelKey);
			// Chinese locales send 0 and every other language sends 1.
			param.put("language", Locale.getDefault().getLanguage().equals("zh") ? 0 : 1);
		} catch (JSONException e) {
			// If the params can't be built, nothing is requested and the list stays empty.
			return;
		}
		StringRequest request = new StringRequest(0,
				"http://courses.example:8080/webservice/tv/getConfigList?j=" + param.toString(),
				new ChannelConfigListener2(this));
		request.addHeader("Accept-Encoding", "*");
		Netroid.newRequestQueue(getActivity()).add(request);
	}

	/**
	 * One category, the school stages, from the configs; the stage names are kept by id for the
	 * course rows.
	 */
	List<Category> transformConfigs(List<CourseConfig> configs) {
		// With null configs this returns null, so the category tab has nothing to show.
		if (configs == null) {
			return null;
		}
		// A fresh map replaces the old one, so stages from an earlier config list don't linger.
		xueduanNameMap = new HashMap<Integer, String>();
		List<CategoryValue> values = new ArrayList<CategoryValue>();
		for (CourseConfig config : configs) {
			CategoryValue value = new CategoryValue();
			value.setId(config.getId());
			value.setValue(config.getConfigvalue());
			values.add(value);
			xueduanNameMap.put(Integer.valueOf(config.getId()), config.getConfigvalue());
		}
		Category category = new Category();
		category.setName(getString(R.string.category));
		category.setAllValues(values);
		List<Category> result = new ArrayList<Category>();
		result.add(category);
		return result;
	}

	/**
	 * The chosen stage and the search text, as request parameters.
	 */
	JSONObject getFilterParams() {
		JSONObject params = new JSONObject();
		try {
			// Each selected value overwrites "xueduan", so only the last selected stage is sent;
			// with none selected, no stage filter is sent.
			for (CategoryValue value : categoryView.getSelectedValues()) {
				params.put("xueduan", value.getId());
			}
			if (currentQuery != null) {
				params.put("keyword", currentQuery);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Adds courseType (unless this is a help list), then pageIndex and pageSize as strings, to the
	 * given filter object. It shows the loading dialog before queuing the request. The channelKey
	 * parameter shadows the field.
	 */
	void loadCourseList(int channelKey, JSONObject filterParams, int pageSize) {
		try {
			if (!isHelp) {
				filterParams.put("courseType", channelKey);
			}
			filterParams.put("pageIndex", String.valueOf(pageIndex));
			filterParams.put("pageSize", String.valueOf(pageSize));
		} catch (JSONException e) {
			return;
		}
		String url = isHelp ? "http://course.example:8080/kukewebservice/wawatv/getHelpWawaTVList"
				: "http://course.example:8080/kukewebservice/wawatv/getWawaTVListByType";
		StringRequest request = new StringRequest(0, url + "?j=" + filterParams.toString(),
				new ListRequestListener(this, pageSize));
		request.addHeader("Accept-Encoding", "*");
		showLoadingDialog();
		Netroid.newRequestQueue(getActivity()).add(request);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_top_back_btn) {
			finish();
		} else if (v.getId() == R.id.category_tab) {
			// The tab's selected state toggles on each tap. The panel opens only when the tab is
			// selected and categories exist, so a tap before the configs arrive selects the tab
			// but leaves the panel hidden.
			categoryTab.setSelected(!categoryTab.isSelected());
			if (categoryTab.isSelected() && categories != null) {
				categoryView.setAllCategories(categories);
				categoryView.setVisibility(View.VISIBLE);
			} else {
				categoryView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCategorySelect(List<CategoryValue> selectedValues) {
		// A changed filter restarts from an empty list and the first page.
		courseList.clear();
		pageIndex = 0;
		loadCourseList(channelKey, getFilterParams(), pageSize);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes courseList directly, so the list view must have no header rows.
		CourseInfo courseInfo = courseList.get(position);
		if (courseInfo != null) {
			CourseLauncher.openCourse(getActivity(), courseInfo, null);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Schedules HeaderTimeUpdater one second later, alongside reloading page 0.
		pullToRefreshView.postDelayed(new HeaderTimeUpdater(this), 1000);
		courseList.clear();
		pageIndex = 0;
		loadCourseList(channelKey, getFilterParams(), pageSize);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The next page loads only while one remains: with pageCount 3, pageIndex 1 moves to page
		// 2, and at page 2 the footer just completes.
		if (pageIndex + 1 < pageCount) {
			pageIndex++;
			loadCourseList(channelKey, getFilterParams(), pageSize);
		} else {
			pullToRefreshView.onFooterRefreshComplete();
		}
	}
}
