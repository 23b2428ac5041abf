/*
 * Shows the channel list in a pull-to-refresh list view. Setup binds the refresh listener, a touch
 * listener and the adapter, then asks the server for the channel configs, with the reply going to
 * ChannelConfigListener. A pull-down asks again and schedules HeaderRefreshTask to run one second
 * later.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvibex.app.wawaschool.common.ImageLoader;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WawaTV channels (config list type 100) with their icons and names; pulling down reloads
 * them.
 */
public class WawatvChannelListFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener {

	public static final String TAG = WawatvChannelListFragment.class.getSimpleName();

	PullToRefreshView refreshView;
	ChannelListAdapter adapter;
	ImageLoader imageLoader;
	List<CourseConfig> configList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wawatv_channel_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshView = (PullToRefreshView) findViewById(R.id.wawatv_pulltorefreshview);
		refreshView.setOnHeaderRefreshListener(this);
		ListView listView = (ListView) findViewById(R.id.channel_listview);
		listView.setOnTouchListener(new ChannelListTouchListener(this));
		adapter = new ChannelListAdapter(this);
		listView.setAdapter(adapter);
		loadChannels();
	}

	void loadChannels() {
		JSONObject param = new JSONObject();
		try {
			param.put("type", 100);
			// Language code 0 is sent for a Chinese default locale, and 1 for any other.
			param.put("language", Locale.getDefault().getLanguage().equals("zh") ? 0 : 1);
		} catch (JSONException e) {
			// On a JSONException nothing is requested and the list stays as it is.
			return;
		}
		ThisStringRequest request = new ThisStringRequest(0,
				"http://courses.example:8080/webservice/tv/getConfigList?j=" + param.toString(),
				new ChannelConfigListener(this));
		request.addHeader("Accept-Encoding", "*");
		request.start(getActivity());
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The delayed task is posted on the refresh view before the reload starts, whenever the
		// reply arrives.
		refreshView.postDelayed(new HeaderRefreshTask(this), 1000);
		loadChannels();
	}
}
