/*
 * Shows a book outline's chapters and sections in an expandable list loaded from the server and
 * lets the user pick one as the publish target. A tap on a chapter with no sections, or on any
 * section, sets selectedId and redraws the rows, which ask isCatalogSelected to mark the choice.
 * Send runs publish only once something is chosen. publish either hands a local course to
 * CourseUploader with the outline and section filled in, or sends a common-type entry through
 * SlideUploadHelper and closes when the server confirms it.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.data.UploadSchoolInfo;
import com.torvibex.app.wawaschool.course.helper.CourseUploader;
import com.torvibex.app.wawaschool.pojo.CSUploadCommonTypeParam;
import com.torvibex.app.wawaschool.pojo.Catalog;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalog (chapters and their sections) of a school's book outline (arguments schoolId,
 * outlineId). The chosen chapter or section is where the publish goes: a local course
 * (uploaParameter) is uploaded there (uploadCourseType), a cloud space entry (params) is sent
 * there under the chosen title (Title); then this screen and the outline list close.
 */
public class CatalogListFragment extends BaseFragment implements View.OnClickListener,
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
	public static final String TAG = CatalogListFragment.class.getSimpleName();

	static final String CATALOG_LIST_URL = "http://www.edu-service.example/api/mobile/WeikeSection/Outline/Outline/GetCatalogList";

	private CatalogListAdapter adapter;
	/**
	 * Id of the chosen chapter or section; it stays null until a tap, and while it is null Send
	 * does nothing.
	 */
	private String selectedId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.catalog_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView) findViewById(R.id.contacts_header_title)).setText(getArguments().getString("bookName"));
		findViewById(R.id.contacts_header_left_btn).setOnClickListener(this);
		TextView confirmView = (TextView) findViewById(R.id.contacts_header_right_btn);
		confirmView.setText(R.string.send);
		confirmView.setOnClickListener(this);
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.catalog_list_view);
		// Groups and children share one row layout.
		adapter = new CatalogListAdapter(this, getActivity(), new ArrayList<Catalog>(),
				R.layout.catalog_list_item, R.layout.catalog_list_item);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);
		loadCatalogs();
	}

	void loadCatalogs() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("OutlineId", getArguments().getString("outlineId"));
		postRequest(CATALOG_LIST_URL, params, new DefaultListener<JSONObject>(this, JSONObject.class) {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				JSONObject result = getResult();
				// The reply is dropped if the fragment has left its activity, if it did not parse
				// (getResult is null) or if HasError is true; otherwise Model.CatalogList replaces
				// the adapter's data.
				if (getActivity() != null && result != null && !result.getBooleanValue("HasError")) {
					adapter.setData(result.getJSONObject("Model").getJSONArray("CatalogList")
							.toJavaList(Catalog.class));
				}
			}
		});
	}

	boolean isCatalogSelected(String id) {
		return id != null && id.equals(selectedId);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		Catalog catalog = (Catalog) adapter.getGroup(groupPosition);
		// Returning false for a chapter with sections lets the list expand or collapse it, so only
		// a chapter without sections becomes the selection.
		if (catalog.getChildren() != null && catalog.getChildren().size() > 0) {
			return false;
		}
		selectedId = catalog.getId();
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Any section can be chosen; returning true stops further handling of the tap.
		selectedId = ((Catalog) adapter.getChild(groupPosition, childPosition)).getId();
		adapter.notifyDataSetChanged();
		return true;
	}

	void publish() {
		Bundle args = getArguments();
		// The key is spelled "uploaParameter", and the screens that open this one must use the
		// same spelling.
		UploadParameter uploadParameter = (UploadParameter) args.getSerializable("uploaParameter");
		if (uploadParameter != null) {
			UploadSchoolInfo schoolInfo = uploadParameter.getUploadSchoolInfo();
			// The school info inside the upload parameter is changed in place before the upload
			// starts.
			schoolInfo.OutlineId = args.getString("outlineId");
			schoolInfo.SectionId = selectedId;
			new CourseUploader(getActivity()).startUpload(uploadParameter, args.getInt("uploadCourseType"));
			// The screens close right after the upload starts, without waiting for it to finish.
			close();
			return;
		}
		// With no upload parameter, the arguments must hold params for the lines below.
		CSUploadCommonTypeParam params = (CSUploadCommonTypeParam) args.getSerializable("params");
		params.SchoolId = args.getString("schoolId");
		params.OutlineId = args.getString("outlineId");
		params.SectionId = selectedId;
		params.Title = args.getString("Title");
		SlideUploadHelper.uploadCommonType(this, params, new Listener<String>() {
			@Override
			public void onPreExecute() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String response) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), R.string.upload_success, Toast.LENGTH_LONG).show();
					// The screens close only on success; after a failure the user stays here and
					// can press Send again.
					close();
				}
			}

			@Override
			public void onError(NetroidError error) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), R.string.upload_failure, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFinish() {
				// Runs after either outcome, so the dialog shown in onPreExecute always goes away.
				dismissLoadingDialog();
			}
		});
	}

	/** Closes this screen and the outline list under it. */
	void close() {
		FragmentManager fragmentManager = getFragmentManager();
		// popBackStack is asynchronous, so both pops are queued: the first removes this screen,
		// the second the outline list beneath it.
		fragmentManager.popBackStack();
		fragmentManager.popBackStack();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contacts_header_left_btn) {
			// Back goes through finish, which closes only this screen and leaves the outline list
			// open.
			finish();
		} else if (v.getId() == R.id.contacts_header_right_btn && selectedId != null) {
			publish();
		}
	}
}
