/*
 * Builds the channel grid and drives its paging. onActivityCreated reads channelId and channelType
 * from the arguments, sets up the views and asks for a page. parseCourseList turns a reply into
 * grid data, replacing or extending it and advancing the current page index. A search submitted
 * from the keyboard empties the grid and reloads with the keyword. Subclasses override initViews
 * and loadCourseList to change the views and the request.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.common.InputMethodHelper;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.slide.ResourceDownloadTask;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.share.ShareManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The courses of one WawaTV channel in a grid (CourseGridHelper), paged by pull to refresh and
 * narrowed by a search box. Channel type 1 lists courses, type 2 instant items.
 */
public class WawatvGridFragment extends ContactsListFragment implements TextView.OnEditorActionListener {

	public static final String TAG = WawatvGridFragment.class.getSimpleName();

	int channelId;
	/**
	 * 1 lists courses and 2 lists instant items.
	 */
	int channelType = 1;
	/**
	 * Cleared in onResume, once the screen shows again after a course opened from the grid.
	 */
	boolean isCourseOpening = false;
	ClearEditText searchEditText;
	/**
	 * Null when no search is active, so no keyword goes into the request.
	 */
	String searchKeyword;
	PullToRefreshView pullToRefreshView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wawatv_grid, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			channelId = args.getInt("channelId");
			// The current value is the default, so a subclass's channelType stays when the
			// argument is absent.
			channelType = args.getInt("channelType", channelType);
		}
		initViews();
		loadCourseList();
	}

	void initViews() {
		searchEditText = (ClearEditText) findViewById(R.id.search_keyword);
		searchEditText.setOnClearClickListener(new ClearClickListener(this));
		searchEditText.setOnEditorActionListener(this);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.wawatv_pulltorefreshview);
		setPullToRefreshView(pullToRefreshView);
		GridView gridView = (GridView) findViewById(R.id.wawatv_gridview);
		gridView.setNumColumns(3);
		gridView.setOnTouchListener(new GridTouchListener(this));
		setCurrAdapterViewHelper(gridView, new CourseGridHelper(this, getActivity(), gridView,
				R.layout.wawatv_grid_item));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A course opened from the grid has closed.
		isCourseOpening = false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = searchEditText.getText().toString().trim();
			// A blank or whitespace-only entry clears the search instead of searching for an empty
			// string.
			searchKeyword = TextUtils.isEmpty(keyword) ? null : keyword;
			InputMethodHelper.hideSoftInput(getActivity());
			getPageHelper().fetchFirstPage();
			// With the data cleared, parseCourseList takes the next reply as a fresh list because
			// hasData is false, so old results are not kept.
			getCurrAdapterViewHelper().clearData();
			loadCourseList();
			return true;
		}
		return false;
	}

	/**
	 * Asks for the page being fetched of the channel's courses (with the search keyword).
	 */
	void loadCourseList() {
		JSONObject param = new JSONObject();
		try {
			// The channel id goes under the key courseType, and the keyword is URL-encoded as
			// UTF-8 inside the JSON.
			param.put("courseType", channelId);
			param.put("channelType", channelType);
			if (searchKeyword != null) {
				param.put("keyword", URLEncoder.encode(searchKeyword, "UTF-8"));
			}
			param.put("pageIndex", String.valueOf(getPageHelper().getFetchingPageIndex()));
			param.put("pageSize", String.valueOf(getPageHelper().getPageSize()));
		} catch (JSONException e) {
			// On either exception no request is sent and the grid keeps its data.
			return;
		} catch (UnsupportedEncodingException e) {
			return;
		}
		String url = "http://course.example:8080/kukewebservice/wawatv/getWawaTVListByType?j="
				+ param.toString();
		// The first page comes with the pull-down refresh, later ones with the pull-up.
		Listener listener = getPageHelper().getFetchingPageIndex() == 0
				? new GridNetworkListener(this) : new GridRefreshListener(this);
		ThisStringRequest request = new ThisStringRequest(0, url, listener);
		request.addHeader("Accept-Encoding", "*");
		request.start(getActivity());
	}

	/**
	 * Shows a page {code, total, data:[CourseInfo]}: the first page replaces the grid's courses,
	 * a later one is added after them.
	 */
	void parseCourseList(String json) {
		// A null reply is ignored, and a non-zero code also leaves the grid and the page counts
		// untouched.
		if (json == null) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.optInt("code") != 0) {
				return;
			}
			// The total is updated before the data check, so a reply without a data array still
			// updates it.
			getPageHelper().updateTotalCountByJsonString(json);
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray == null) {
				return;
			}
			List<CourseInfo> list = JSON.parseArray(jsonArray.toString(), CourseInfo.class);
			int fetchingPageIndex = getPageHelper().getFetchingPageIndex();
			// The first page, or any page when the grid is empty, replaces the data; a later page
			// is appended. For example, fetching index 2 with 10 items on a filled grid adds them
			// after the rows shown and sets the current page index to 2.
			if (fetchingPageIndex == 0 || !getCurrAdapterViewHelper().hasData()) {
				getCurrAdapterViewHelper().setData(list);
			} else if (list != null && list.size() > 0) {
				getCurrAdapterViewHelper().getData().addAll(list);
				getCurrAdapterViewHelper().update();
			}
			// An empty or null list leaves the current page index where it was.
			if (list != null && list.size() > 0) {
				getPageHelper().setCurrPageIndex(fetchingPageIndex);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays an instant item: a video (resource type 1) in the player, other items (courseware)
	 * after their download, behind the loading dialog that GridLoadCallback closes.
	 */
	void playInstantCourse(CourseInfo courseInfo) {
		// Resource type 1 is played directly; anything else is downloaded first, keyed by the
		// course id as a string.
		if (courseInfo.getResourceType() == 1) {
			CourseLauncher.launch(getActivity(), courseInfo, null);
		} else {
			showLoadingDialog(getString(R.string.cs_loading_wait), true);
			ResourceDownloadTask task = new ResourceDownloadTask(getActivity(),
					String.valueOf(courseInfo.getId()), courseInfo.getResourceurl(), null, false,
					new GridLoadCallback(this));
			SlideLauncher.launch(task);
		}
	}

	/**
	 * Plays the course at url on the shared screen, under title.
	 */
	void shareScreen(String url, String title) {
		// Nothing happens when the host activity is not a RootActivity.
		if (getActivity() instanceof RootActivity) {
			ShareManager shareManager = ((RootActivity) getActivity()).getShareManager();
			// Without a share target the user only gets a toast, and the title is not changed.
			if (shareManager.getShareTarget() != null) {
				shareManager.share(url);
				((RootActivity) getActivity()).setShareTitle(title);
			} else {
				Toast.makeText(getActivity(), R.string.no_share_play, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
