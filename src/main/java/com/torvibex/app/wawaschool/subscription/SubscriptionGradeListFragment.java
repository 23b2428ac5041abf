/*
 * Shows a school's subscribable grades and classes in an expandable list and lets the user join
 * them or open their pages. Arguments give the school id and name, a header row can show one class
 * or school entry, and onResume either refreshes the loaded list or posts a request for the grade
 * list. Taps on the header's status text come back through onClick, which finds the matching grade
 * and then opens a QR code join page for a class or a confirmation dialog for a school. Each
 * detail page is added over R.id.root_content on the back stack, so Back returns to this list.
 */
package com.torvibex.app.wawaschool.subscription;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.ClassContactsDetailsFragment;
import com.torvibex.app.wawaschool.fragment.ContactsExpandListFragment;
import com.torvibex.app.wawaschool.fragment.GroupContactsListFragment;
import com.torvibex.app.wawaschool.fragment.SchoolContactsDetailsFragment;
import com.torvibex.app.wawaschool.fragment.account.QrcodeProcessFragment;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.torvibex.app.wawaschool.pojo.QrcodeClassInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeGradeInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeGradeListResult;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionGradeListFragment extends ContactsExpandListFragment
		implements View.OnClickListener, GroupContactsListFragment.Constants {
	public static final String TAG = SubscriptionGradeListFragment.class.getSimpleName();
	
	/**
	 * Cached list header; it is inflated and added to the list once, then only updated by
	 * initListHeader.
	 */
	private View headerView;
	private String schoolId;
	private String schoolName;
	
	public interface Constants {
		public static final String EXTRA_SCHOOL_ID = "schoolId";
		public static final String EXTRA_SCHOOL_NAME = "schoolName";
	}
	
	/**
	 * A null classInfo hides the header's content and its divider while the header view stays
	 * attached to the list. Otherwise the holder stored in the view's tag gets the entry, and the
	 * status text shows either a grey, non-underlined "joined" label with no click handler, or an
	 * underlined join label whose clicks reach this fragment's onClick.
	 */
	final void initListHeader(ListView listView, SubscribeClassInfo classInfo) {
		View headerView = this.headerView;
		if (headerView == null) {
			headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.contacts_search_expand_list_header, listView, false);
			this.headerView = headerView;
			HeaderViewHolder viewHolder = new HeaderViewHolder(this);
			headerView.setTag(viewHolder);
			// Adding the header only when it is first created keeps repeated calls from stacking
			// extra headers on the list.
			listView.addHeaderView(headerView);
		}

		if (classInfo == null) {
			headerView.findViewById(R.id.contacts_search_list_header_layout).setVisibility(
					View.GONE);
			listView.setHeaderDividersEnabled(false);
		} else {
			headerView.findViewById(R.id.contacts_search_list_header_layout).setVisibility(
					View.VISIBLE);
			listView.setHeaderDividersEnabled(true);

			HeaderViewHolder viewHolder = (HeaderViewHolder) headerView.getTag();
			viewHolder.data = classInfo;

			headerView.setOnClickListener(new HeaderClickListener(this));

			ImageView imageView = (ImageView) headerView.findViewById(R.id.contacts_item_icon);
			if (imageView != null) {
				imageView.setVisibility(View.GONE);
			}
			TextView textView = (TextView) headerView.findViewById(R.id.contacts_item_title);
			if (textView != null && classInfo != null) {
				textView.setText(classInfo.getClassName());
			}
			TextView statusView = (TextView) headerView.findViewById(R.id.contacts_item_status);
			if (statusView != null) {
				// onClick reads the entry back from this tag, so the holder must be set before the
				// status view can be clicked.
				statusView.setTag(viewHolder);
				if (classInfo != null) {
					if (classInfo.getIsjoin()) {
						statusView.setText(R.string.joined);
						statusView.setTextColor(getResources().getColor(R.color.text_dark_gray));
						statusView
								.getPaint()
								.setFlags(
										statusView.getPaintFlags()
												& ~Paint.UNDERLINE_TEXT_FLAG);
						statusView.setOnClickListener(null);
					} else {
						// Stays -1 when the entry is neither a class nor a school, and the status
						// text is then left as it was.
						int textId = -1;
						if (classInfo.isClass()) {
							textId = R.string.join_class;
						} else if (classInfo.isSchool()) {
							textId = R.string.join_school;
						}
						if (textId != -1) {
							statusView.setText(textId);
						}
						// Join labels use a fixed accent color and an underline so they look like
						// links.
						statusView.setTextColor(Color.parseColor("#009039"));
						statusView
								.getPaint()
								.setFlags(
										statusView.getPaintFlags()
												| Paint.UNDERLINE_TEXT_FLAG);
						statusView.setOnClickListener(this);
					}
				}
			}
		}
	}
	
	private void initViews() {
		// getArguments() is read without a null check, so this fragment must be given an arguments
		// bundle before it is attached.
		schoolId = getArguments().getString(Constants.EXTRA_SCHOOL_ID);
		schoolName = getArguments().getString(Constants.EXTRA_SCHOOL_NAME);
		
		View rootView = getView();
		if (rootView != null) {
			PullToRefreshView refreshView = (PullToRefreshView) rootView
					.findViewById(R.id.contacts_pull_to_refresh);
			setPullToRefreshView(refreshView);

			ExpandableListView elv = (ExpandableListView) rootView
					.findViewById(R.id.contacts_list_view);
			if (elv != null) {
				// Clearing the cache makes the header be inflated again for the new list view when
				// the fragment's view is rebuilt.
				headerView = null;
				initListHeader(elv, null);
				elv.setGroupIndicator(null);
				ExpandListAdapter adapter = new ExpandListAdapter(this, getActivity(),
						null,
						R.layout.contacts_search_expand_list_item,
						R.layout.contacts_search_expand_list_child_item);
				// The helper is registered here in onActivityCreated, which runs before onResume,
				// so loadViews always finds a current helper.
				ExpandListViewHelper helper = new ExpandListHelper(this, getActivity(),
						elv, adapter);
				helper.setData(null);
				setCurrListViewHelper(elv, helper);
			}
		}
	}
	
	/**
	 * Only classes and schools are joinable; for any other entry type nothing happens.
	 */
	private void joinGroup(SubscribeGradeInfo parentData,
			SubscribeClassInfo classInfo) {
		if (classInfo.isClass()) {
			enterClassInfo(parentData, classInfo);
		} else if (classInfo.isSchool()) {
			showJoinSchoolDialog(classInfo);
		}
	}

	private void enterClassInfo(SubscribeGradeInfo parentData,
			SubscribeClassInfo classInfo) {
		QrcodeClassInfo qrcodeClassInfo = new QrcodeClassInfo();
		qrcodeClassInfo.setClassId(classInfo.getClassId());
		// The displayed class name is the grade name followed directly by the class name, with no
		// separator: grade "Grade 3" and class "Class 2" give "Grade 3Class 2".
		StringBuilder builder = new StringBuilder();
		if (parentData != null && !TextUtils.isEmpty(parentData.getLevelGName())) {
			builder.append(parentData.getLevelGName());
		}
		builder.append(classInfo.getClassName());
		qrcodeClassInfo.setCname(builder.toString());
		qrcodeClassInfo.setHeadPicUrl(classInfo.getHeadPicUrl());
		qrcodeClassInfo.setSname(schoolName);
		Bundle bundle = new Bundle();
		bundle.putSerializable("qrcode_class_info",
				qrcodeClassInfo);
		Fragment fragment = new QrcodeProcessFragment();
		fragment.setArguments(bundle);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.root_content, fragment, QrcodeProcessFragment.TAG);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Opens the class QR code page, passing the mail list id as "Id" and the title as "name", the
	 * two keys that SubscriptionQRCodeFragment reads. The title joins school, grade and class
	 * names, leaving out any that are empty.
	 */
	final void enterGroupInfo(SubscribeGradeInfo parentData,
			SubscribeClassInfo classInfo) {
		Bundle bundle = new Bundle();
		bundle.putString("Id",
				classInfo.getClassMailListId());
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(schoolName)) {
			builder.append(schoolName);
		}
		if (parentData != null && !TextUtils.isEmpty(parentData.getLevelGName())) {
			builder.append(parentData.getLevelGName());
		}
		builder.append(classInfo.getClassName());
		bundle.putString("name", builder.toString());
		Fragment fragment = new SubscriptionQRCodeFragment();
		fragment.setArguments(bundle);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.root_content, fragment, SubscriptionQRCodeFragment.TAG);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	/**
	 * Chooses the details page by entry type: 0 opens class details and 1 opens school details.
	 * Any other type opens nothing. Grade id and name are added only when a parent grade is known.
	 */
	final void enterGroupMembers(SubscribeGradeInfo parentData,
			SubscribeClassInfo classInfo) {
		String tagName = null;
		Fragment fragment = null;
		Bundle bundle = new Bundle();
		int type = classInfo.getType();
		// type 2 is shown with the same details page as type 0 (class)
		if (type == 2) {
			type = 0;
		}
		bundle.putInt("type", type);
		bundle.putString("id",
				classInfo.getClassMailListId());
		bundle.putString("name",
				classInfo.getClassName());
		bundle.putString("schoolId", schoolId);
		bundle.putString("schoolName", schoolName);
		if (parentData != null) {
			bundle.putString("gradeId",
					parentData.getLevelGId());
			bundle.putString("gradeName",
					parentData.getLevelGName());
		}
		bundle.putString("classId",
				classInfo.getClassId());
		bundle.putString("hxGroupId",
				classInfo.getGroupId());
		if (type == 0) {
			fragment = new ClassContactsDetailsFragment();
			tagName = ClassContactsDetailsFragment.TAG;
		} else if (type == 1) {
			fragment = new SchoolContactsDetailsFragment();
			tagName = SchoolContactsDetailsFragment.TAG;
		}
		if (fragment != null && tagName != null) {
			fragment.setArguments(bundle);
			FragmentTransaction transaction = getActivity().getSupportFragmentManager()
					.beginTransaction();
			transaction.add(R.id.root_content, fragment, tagName);
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		int layoutId = R.layout.contacts_expand_list;
		// Inflating with a null parent means the root's layout parameters from the XML are not
		// applied.
		return inflater.inflate(layoutId, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadViews();
	}
	
	/**
	 * A list that already holds data is only refreshed; an empty one triggers a full load from the
	 * server.
	 */
	private void loadViews() {
		if (getCurrListViewHelper().hasData()) {
			getCurrListViewHelper().update();
		} else {
			loadGrades();
		}
	}
	
	/**
	 * Posts the member and school ids, and the listener parses the reply as a
	 * SubscribeGradeListResult. getUserInfo() must return a logged-in user here.
	 */
	final void loadGrades() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("MemberId", getUserInfo().getMemberId());
		params.put("SchoolId", schoolId);

		postRequest("http://www.campus.example/api/mobile/School/School/School/SubscribeListNew", params,
				new GradeListNetListener(this, this, SubscribeGradeListResult.class));
	}
	
	final void joinSchool(SubscribeClassInfo classInfo) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("MemberId", getUserInfo().getMemberId());
		params.put("SchoolId", schoolId);
		params.put("SchoolName", schoolName);

		// The loading indicator is turned off for this request.
		BaseFragment.DefaultListener<ModelResult> listener = new JoinSchoolApplyListener(this, this, ModelResult.class);
		listener.setShowLoading(false);
		postRequest("http://www.campus.example/api/mobile/Setting/SchoolApply/TeacherApply/Save", params, listener);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contacts_item_status) {
			HeaderViewHolder headerViewHolder = (HeaderViewHolder) v.getTag();
			if (headerViewHolder != null) {
                // The group index is checked against the adapter's group count, so a stale index
                // yields a null grade rather than a failed lookup. With 0 groups and index 0,
                // parentData is null.
                int count = getCurrListViewHelper().getDataAdapter().getGroupCount();
                SubscribeGradeInfo parentData = headerViewHolder.groupPosition
                        < count ? (SubscribeGradeInfo) getCurrListViewHelper()
                        .getDataAdapter().getGroup(headerViewHolder.groupPosition)
                        : null;
				joinGroup(parentData, headerViewHolder.data);
			}
		}
	}
	
	/**
	 * Only the confirm button carries the entry, so only a confirmation goes on with the join.
	 */
	private void showJoinSchoolDialog(final SubscribeClassInfo classInfo) {
		ContactsMessageDialog dialog = new ContactsMessageDialog(getActivity(), null,
				getString(R.string.join_as_school_teacher),
				getString(R.string.cancel), new JoinSchoolCancelListener(this),
				getString(R.string.confirm), new JoinSchoolConfirmListener(
						this, classInfo));
		dialog.show();
	}

}
