/*
 * Lists the schools the member has subscribed to and opens a school's home screen when one is
 * tapped. onActivityCreated registers an AdapterViewHelper that binds each school's logo and name,
 * reloads through loadSubscriptions and sends item taps to enterSchoolHome. It then attaches the
 * pull-to-refresh view and starts the first load. loadSubscriptions posts the member id and, on a
 * successful reply, replaces the helper's rows with the returned list. The reply's listener
 * reaches the list through getCurrAdapterViewHelper, so the helper must be registered before any
 * request is sent.
 */
package com.torvibex.app.wawaschool.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.SubscribeSchoolInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeSchoolListResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The schools the member has subscribed to (SubscribeNo, as a school's QR code subscribes); a tap
 * opens the school's home. Pulling the list down reloads it.
 */
public class SubscriptionListFragment extends ContactsListFragment {
	public static final String TAG = SubscriptionListFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.subscription_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView listView = (ListView) findViewById(R.id.listview);
		// Registering the helper as the current one is what lets the request listener below find
		// it through getCurrAdapterViewHelper.
		setCurrAdapterViewHelper(listView, new AdapterViewHelper(getActivity(), listView,
				R.layout.contacts_group_list_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				SubscribeSchoolInfo school = (SubscribeSchoolInfo) getDataAdapter().getItem(position);
				// The logo URL passes through ImageUrlHelper before the thumbnail manager loads it
				// into the row's icon.
				getThumbnailManager().displayThumbnail(ImageUrlHelper.getImageUrl(school.getLogoUrl()),
						(ImageView) view.findViewById(R.id.contacts_item_icon));
				((TextView) view.findViewById(R.id.contacts_item_title)).setText(school.getSchoolName());
				return view;
			}

			@Override
			public void loadData() {
				// When the helper asks for data, it runs the same request as the first load.
				loadSubscriptions();
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				enterSchoolHome((SubscribeSchoolInfo) getDataAdapter().getItem(position));
			}
		});
		setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));
		loadSubscriptions();
	}

	void loadSubscriptions() {
		UserInfo userInfo = getUserInfo();
		Map<String, Object> params = new HashMap<String, Object>();
		// With no user info, MemberId is sent as null; the request is still made.
		params.put("MemberId", userInfo != null ? userInfo.getMemberId() : null);
		postRequest("http://www.campus.example/api/mobile/SubscribeNo/SubscribeNo/SubscribeNo/GetSubscribeNoList",
				params, new DefaultPullToRefreshListener<SubscribeSchoolListResult>(this,
						SubscribeSchoolListResult.class) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						// The reply can come after the fragment is detached, when getActivity is
						// null and nothing may be shown.
						if (getActivity() == null) {
							return;
						}
						SubscribeSchoolListResult result = getResult();
						// Only a successful reply that carries a model replaces the list.
						// Otherwise the current rows stay, and an error toast shows the server's
						// message, or a network error when no result was parsed.
						if (result != null && result.isSuccess() && result.getModel() != null) {
							getCurrAdapterViewHelper().setData(result.getModel().getSubscribeNoList());
						} else {
							ToastUtils.showErrorToast(getActivity(), result != null ? result.getErrorMessage()
									: getString(R.string.network_error));
						}
					}
				});
	}

	void enterSchoolHome(SubscribeSchoolInfo school) {
		// The school id and name travel as extras under the keys defined in
		// SubscriptionGradeListFragment.Constants.
		Intent intent = new Intent(getActivity(), SubscriptionSchoolHomeActivity.class);
		intent.putExtra(SubscriptionGradeListFragment.Constants.EXTRA_SCHOOL_ID, school.getSchoolId());
		intent.putExtra(SubscriptionGradeListFragment.Constants.EXTRA_SCHOOL_NAME, school.getSchoolName());
		startActivity(intent);
	}
}
