/*
 * Shows a pull-to-refresh grid of recommended courses under a channel strip, using the adapter and
 * paging helpers inherited from ContactsListFragment. On each onResume it either redraws the items
 * already shown, or shows the cached recommend list and requests the current page. It then binds
 * channels from the cached config list and starts a ConfigListFetcher with WawaTvConfigCallback.
 * parseCourses turns a recommend-list JSON reply into CourseInfo items, replacing them on page 0
 * and appending on later pages. Channel taps and the toolbar commit button each add a fragment
 * over root_content with a back-stack entry, and shareVideo hands a URL to the host activity's
 * ShareManager.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CacheUtils;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.course.helper.ConfigListFetcher;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseParameter;
import com.torvibex.app.wawaschool.views.ChannelView;
import com.torvibex.app.wawaschool.views.ChannelView.ChannelItem;
import com.torvibex.app.wawaschool.views.ChannelView.OnChannelClickListener;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.share.ShareManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WawaTvFragment extends ContactsListFragment implements View.OnClickListener,OnChannelClickListener{
	
	public static final String TAG = WawaTvFragment.class.getSimpleName();
	private ToolbarTopView toolbar;
	private ChannelView channelView;
	private GridView gridView;
	/**
	 * Set true when a fresh load starts and false once page 0 has been parsed.
	 */
	private boolean firstPage = true;
	PullToRefreshView refreshView;
	private ShareManager player = null;
	/**
	 * Cleared after each load done in onResume.
	 */
	boolean reloadPending = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wawatv, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	private void initViews(){
		View v = getView();
		if(v!=null){
			toolbar = (ToolbarTopView) v.findViewById(R.id.toolbartopview);
			toolbar.getBackView().setVisibility(View.GONE);
			toolbar.getTitleView().setText(R.string.wawatv);
			toolbar.getCommitView().setVisibility(View.GONE);
			toolbar.getCommitView().setText(R.string.help);
			toolbar.getCommitView().setBackgroundResource(R.drawable.sel_nav_button_bg);
			toolbar.getCommitView().setOnClickListener(this);
			
			refreshView = (PullToRefreshView) findViewById(R.id.wawatv_pulltorefreshview);
			setPullToRefreshView(refreshView);
			
			gridView = (GridView) v.findViewById(R.id.wawatv_gridview);
			// Three columns. The adapter becomes the current adapter view helper, which loadData
			// and parseCourses read.
			gridView.setNumColumns(3);
			if(gridView!=null){
				WawaTvCourseAdapter adapter = new WawaTvCourseAdapter(this, getActivity(), gridView, R.layout.wawatv_grid_item);
				setCurrAdapterViewHelper(gridView, adapter);
				
				
				channelView = (ChannelView)v.findViewById(R.id.channel_view);
				channelView.setOnChannelClickListener(this);
				// Uses the longer screen side so the size doesn't depend on orientation. For
				// example, 1920/6.5 truncates to 295, giving setItemSize(295, 147).
				int screenWidth = ScreenUtils.getScreenWidth(getActivity());
				int screenHeight = ScreenUtils.getScreenHeight(getActivity());
				if(screenWidth < screenHeight){
					screenWidth = screenHeight;
				}
				int height=(int) (screenWidth/6.5);
				channelView.setItemSize(height, height/2);
				// Shows the refresh state at once, while the actual fetch starts from loadData in
				// onResume.
				refreshView.setLastUpdated(new Date().toLocaleString());
				refreshView.showRefresh();
			}
		}
	}
	
	/**
	 * Runs on every resume, so the config fetch in showPopupWindow repeats each time the fragment
	 * comes back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadData();
		reloadPending = false;
	}
	
	private void loadData(){
		// With items already shown, only a redraw happens and no courses are requested. Otherwise
		// cached items appear first and the page request follows.
		if (getCurrAdapterViewHelper().hasData()) {
			getCurrAdapterViewHelper().update();
		} else {
			loadCachedRecommend();
			firstPage = true;
			refreshView.showRefresh();
			requestRecommendList();
		}
		loadCachedChannels();
		showPopupWindow();
	}
	
	
	private void loadCachedChannels() {
		// A missing or empty cache entry leaves the channel view as it was.
		String json = CacheUtils.getCachedData(getActivity(), "wawaConfigList");
		if (!TextUtils.isEmpty(json)) {
			List<CourseConfig> configs = JSON.parseArray(json, CourseConfig.class);
			bindChannels(configs);
		}
	}
	
	void bindChannels(List<CourseConfig> source) {
		// Null entries are skipped. A null or empty source leaves the current channels on screen.
		if (source != null && source.size() > 0) {
			List<ChannelItem> channels = new ArrayList<ChannelView.ChannelItem>();
			for (CourseConfig config : source) {
				if (config != null) {
					ChannelItem item = new ChannelItem();
					item.channelId = config.getId();
					item.channelTitle = config.getConfigvalue();
					item.channelIconUrl = config.getValueurl();
					item.haveItem = config.isHaveItem();
					channels.add(item);
				}
			}
			int screenWidth = ScreenUtils.getScreenWidth(getActivity());
			int screenHeight = ScreenUtils.getScreenHeight(getActivity());
			if(screenWidth < screenHeight){
				screenWidth = screenHeight;
			}
			int height=(int) (screenWidth/6.5);
			channelView.setItemSize(height, height/2);
			channelView.setData(channels);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens WawatvListFragment with isHelp true, added over root_content so that back returns
		// here.
		case R.id.toolbar_top_commit_btn:
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			WawatvListFragment fragment = new WawatvListFragment();
			Bundle args = new Bundle();
			args.putBoolean("isHelp", true);
			fragment.setArguments(args);
			ft.add(R.id.root_content, fragment, WawatvListFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
			break;

		default:
			break;
		}
	}

	@Override
	public void onChannelClick(int position, ChannelItem channelItem) {
		// Passes gridType 0 along with the channel's id, title and haveItem flag.
		if (channelItem != null) {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			WawatvBaseFragment fragment = new WawatvBaseFragment();
			Bundle args = new Bundle();
			args.putInt("gridType", 0);
			args.putInt("channelId", channelItem.channelId);
			args.putBoolean("haveItem", channelItem.haveItem);
			args.putString("channelTitle", channelItem.channelTitle);
			fragment.setArguments(args);
			ft.add(R.id.root_content, fragment, WawatvBaseFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
		}
	}
	
	void requestRecommendList() {
		CourseParameter parameter = new CourseParameter();
		// The page index and size come from the page helper. They are set as strings and sent as
		// JSON in the j query parameter.
		int fetchingPageIndex = getPageHelper().getFetchingPageIndex();
		parameter.setPageIndex(String.valueOf(fetchingPageIndex));
		parameter.setPageSize(String.valueOf(getPageHelper().getPageSize()));
		String requestData = JSON.toJSONString(parameter);
		String para = "?j=" + requestData;
		String urlString = "http://course.example:8080/kukewebservice/wawatv/getRecommendWawaTVList" + para;
		RecommendCourseListener listener = new RecommendCourseListener(this);
		ThisStringRequest request = new ThisStringRequest(0,
				urlString,listener);
		request.addHeader("Accept-Encoding", "*");
		request.start(getActivity());
	}
	
	private void showPopupWindow(){
		// Runs requestConfigList(-1) with needColorSchool enabled, and the result goes to a
		// callback built with this fragment.
		ConfigListFetcher configListFetcher = new ConfigListFetcher(getActivity(),
				new WawaTvConfigCallback(this));
		configListFetcher.setNeedColorSchool(true);
		configListFetcher.requestConfigList(-1);
	}
	
	private void loadCachedRecommend() {
		// The reply cached under recommendCourseList goes through parseCourses, so a cached page
		// is shown before the network reply arrives.
		String json = CacheUtils.getCachedData(getActivity(), "recommendCourseList");
		parseCourses(json);
	}
	
	void parseCourses(String json) {
		// Null json does nothing, and malformed JSON is logged and ignored. optInt returns 0 when
		// code is missing, so a reply without code counts as success.
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject != null && jsonObject.optInt("code") == 0) {
					// The total count is updated before checking whether the data array holds any
					// items.
					getPageHelper().updateTotalCountByJsonString(json);
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					if (jsonArray != null) {
						List<CourseInfo> list = JSON.parseArray(
								jsonArray.toString(), CourseInfo.class);
						if (list != null && list.size() > 0) {
							int fetchingPageIndex = getPageHelper()
									.getFetchingPageIndex();
							getPageHelper().setCurrPageIndex(fetchingPageIndex);
							// Page 0 (the first load or a refresh) replaces the cached or shown
							// items, and later pages append. An empty page leaves both the page
							// index and the list unchanged.
							if (getPageHelper().getFetchingPageIndex() == 0) {
								firstPage = false;
								getCurrAdapterViewHelper().clearData();
							}
							// After page 0 clears the list, hasData is false, so setData installs
							// the page. Later pages append to the list and refresh.
							if (getCurrAdapterViewHelper().hasData()) {
								getCurrAdapterViewHelper().getData().addAll(list);
								getCurrAdapterViewHelper().update();
							} else {
								getCurrAdapterViewHelper().setData(list);
							}
						}
					}
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	final void shareVideo(String url,String thumb){
		// The ShareManager is fetched from RootActivity once and kept. With any other host
		// activity, nothing happens.
		if (player == null && getActivity() instanceof RootActivity) {
			player = ((RootActivity) getActivity()).getShareManager();
		}
		if (player != null) {
			// Without a share target a toast is shown. Otherwise the URL is shared and the thumb
			// argument is set as the share title.
			if (player.getShareTarget() != null) {
				player.share(url);
				((RootActivity) getActivity()).setShareTitle(thumb);
			} else {
				Toast.makeText(getActivity(), R.string.no_share_play,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
