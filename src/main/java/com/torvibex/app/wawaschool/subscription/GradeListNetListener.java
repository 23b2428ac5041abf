/*
 * Handles the reply to the grade list request of SubscriptionGradeListFragment. On success it puts
 * the school's own group into the list header and hands the grade list to the fragment's current
 * list helper. A failed reply, or one without a model, shows the server's error message, or a
 * network error when nothing was parsed. onFinish hides the fragment's pull-to-refresh header when
 * it has one.
 */
package com.torvibex.app.wawaschool.subscription;

import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.SubscribeGradeListResult;
import com.lqwawa.apps.weike.R;

/**
 * The reply to the grade list load: the school's own group goes into the list header and the
 * grades into the list; a refused load shows the server's message.
 */
class GradeListNetListener extends BaseFragment.DefaultListener<SubscribeGradeListResult> {

	final SubscriptionGradeListFragment fragment;

	GradeListNetListener(SubscriptionGradeListFragment fragment, BaseFragment baseFragment,
			Class<SubscribeGradeListResult> resultClass) {
		super(baseFragment, resultClass);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		// The reply can arrive after the fragment has left its activity, and then nothing is
		// shown.
		if (fragment.getActivity() == null) {
			return;
		}
		SubscribeGradeListResult result = getResult();
		// A reply without a model is treated as a failure even when it reports success.
		if (result == null || !result.isSuccess() || result.getModel() == null) {
			ToastUtils.showErrorToast(fragment.getActivity(), result != null ? result.getErrorMessage()
					: fragment.getString(R.string.network_error));
			return;
		}
		ExpandableListView listView = fragment.getCurrListView();
		if (listView != null) {
			fragment.initListHeader(listView, result.getModel().getSchool());
		}
		fragment.getCurrListViewHelper().setData(result.getModel().getGradeList());
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (fragment.getPullToRefreshView() != null) {
			fragment.getPullToRefreshView().hideRefresh();
		}
	}
}
