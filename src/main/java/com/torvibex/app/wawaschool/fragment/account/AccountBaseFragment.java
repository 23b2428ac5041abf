package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

import java.util.Map;

/**
 * Base of the account screens: the application kept from attach, the top toolbar clicking to the
 * fragment, and requests that post form parameters to the server.
 */
abstract class AccountBaseFragment extends BaseFragment implements View.OnClickListener {

	MyApplication myApp;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myApp = (MyApplication) activity.getApplication();
	}

	/**
	 * Sets the toolbar's title; the commit button shows commitTextId, or is hidden for 0.
	 */
	ToolbarTopView setUpToolbar(int titleId, int commitTextId) {
		ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbartopview);
		toolbar.getTitleView().setText(titleId);
		if (commitTextId != 0) {
			toolbar.getCommitView().setText(commitTextId);
			toolbar.getCommitView().setOnClickListener(this);
			toolbar.getCommitView().setVisibility(View.VISIBLE);
		} else {
			toolbar.getCommitView().setVisibility(View.GONE);
		}
		toolbar.getBackView().setVisibility(View.VISIBLE);
		toolbar.getBackView().setOnClickListener(this);
		return toolbar;
	}

	void post(String url, Map<String, String> params, Listener listener) {
		PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, params, listener);
		request.addHeader("Accept-Encoding", "*");
		Netroid.newRequestQueue(getActivity()).add(request);
	}
}
