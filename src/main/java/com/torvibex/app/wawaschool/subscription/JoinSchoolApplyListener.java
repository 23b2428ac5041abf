package com.torvibex.app.wawaschool.subscription;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.lqwawa.apps.weike.R;

/**
 * The reply to an application to join the school as a teacher: a success is told, a refusal shows
 * the server's message.
 */
class JoinSchoolApplyListener extends BaseFragment.DefaultListener<ModelResult> {

	final SubscriptionGradeListFragment fragment;

	JoinSchoolApplyListener(SubscriptionGradeListFragment fragment, BaseFragment baseFragment,
			Class<ModelResult> resultClass) {
		super(baseFragment, resultClass);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		if (fragment.getActivity() == null) {
			return;
		}
		ModelResult result = getResult();
		if (result != null && result.isSuccess()) {
			ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.apply_success));
		} else {
			ToastUtils.showErrorToast(fragment.getActivity(), result != null ? result.getErrorMessage()
					: fragment.getString(R.string.network_error));
		}
	}
}
