/*
 * Lets the user pick categories of one TV channel, then publishes a course to that channel.
 * onActivityCreated reads the channel id and title from the arguments, wires the header buttons
 * and calls loadConfigs, whose request hands its reply to WawaTvCategoryConfigListener.
 * parseCategories turns a config list into the single category the CategoryView can show. The send
 * button runs publish, which reads the selection through getSelectedIds and takes one of two
 * paths: an UploadParameter argument goes to CourseUploader; otherwise a copy request naming
 * courseId is sent and WawaTvCategoryUploadListener gets the reply.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.course.data.UploadCourseType;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.helper.CourseUploader;
import com.torvibex.app.wawaschool.fragment.category.Category;
import com.torvibex.app.wawaschool.fragment.category.CategoryValue;
import com.torvibex.app.wawaschool.fragment.category.CategoryView;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.lqwawa.apps.weike.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chooses the category of the TV channel a course is published to (arguments: typeId the channel,
 * typeName its title), then publishes: a local course (uploadParameter) is uploaded to the channel
 * with the chosen category ids; a cloud space course (courseId, courseName) is copied to it
 * (copyToTVNew). The listener is told when the publish is done.
 */
public class WawaTvCategorySelectorFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = WawaTvCategorySelectorFragment.class.getSimpleName();

	public interface OnUploadFinishListener {
		void onUploadFinish();
	}

	/**
	 * Optional; it is null when no one set it, and publish then skips the notification.
	 */
	OnUploadFinishListener listener;
	String allConfigsStr;
	List<Category> allCategories;
	CategoryView categoryView;
	/**
	 * Channel id from the "typeId" argument. It is sent as titleId when loading configs, and as
	 * channelId or courseType when publishing.
	 */
	private int typeId;
	private String typeName;

	public void setOnUploadFinishListener(OnUploadFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wawatv_category_selector, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getArguments() must be non-null here, or this call throws NullPointerException, so the
		// fragment needs its arguments set before it is shown.
		typeId = getArguments().getInt("typeId");
		typeName = getArguments().getString("typeName");
		((TextView) findViewById(R.id.contacts_header_title)).setText(typeName);
		findViewById(R.id.contacts_header_left_btn).setOnClickListener(this);
		TextView confirmView = (TextView) findViewById(R.id.contacts_header_right_btn);
		confirmView.setText(R.string.send);
		confirmView.setOnClickListener(this);
		categoryView = (CategoryView) findViewById(R.id.category_view);
		loadConfigs();
	}

	/**
	 * Asks for the channel's configs, its categories (WawaTvCategoryConfigListener).
	 */
	void loadConfigs() {
		JSONObject param = new JSONObject();
		try {
			param.put("titleId", typeId);
			// A default language whose code is "zh" sends 0; every other language sends 1.
			param.put("language", Locale.getDefault().getLanguage().equals("zh") ? 0 : 1);
		} catch (JSONException e) {
			// On a JSON error nothing is sent and no loading dialog appears.
			return;
		}
		showLoadingDialog();
		StringRequest request = new StringRequest(0,
				"http://courses.example:8080/webservice/tv/getConfigList?j=" + param.toString(),
				new WawaTvCategoryConfigListener(this));
		request.addHeader("Accept-Encoding", "*");
		Netroid.newRequestQueue(getActivity()).add(request);
	}

	/**
	 * The channel's configs as one category, named after the channel.
	 */
	List<Category> parseCategories(List<CourseConfig> configs) {
		// Each config becomes one value holding the config's id and text. For example, two configs
		// give one category named after the channel with two values, and an empty list gives one
		// category with no values.
		List<CategoryValue> values = new ArrayList<CategoryValue>();
		for (CourseConfig config : configs) {
			CategoryValue value = new CategoryValue();
			value.setId(config.getId());
			value.setValue(config.getConfigvalue());
			values.add(value);
		}
		Category category = new Category();
		category.setName(typeName);
		category.setAllValues(values);
		List<Category> categories = new ArrayList<Category>();
		categories.add(category);
		return categories;
	}

	/** The chosen category ids, comma separated. */
	String getSelectedIds() {
		StringBuilder ids = new StringBuilder();
		// Joins ids with commas and no spaces: selected ids 3 and 7 give "3,7", and no selection
		// gives the empty string.
		for (CategoryValue value : categoryView.getSelectedValues()) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(value.getId());
		}
		return ids.toString();
	}

	void publish() {
		UploadParameter uploadParameter = (UploadParameter) getArguments().getSerializable("uploadParameter");
		// A local course goes through the uploader. The fragment closes and the listener is told
		// as soon as startUpload returns, with no server reply awaited here.
		if (uploadParameter != null) {
			uploadParameter.setChannelId(typeId);
			uploadParameter.setColumns(getSelectedIds());
			new CourseUploader(getActivity()).startUpload(uploadParameter, UploadCourseType.WAWATV);
			finish();
			if (listener != null) {
				listener.onUploadFinish();
			}
			return;
		}
		JSONObject params = new JSONObject();
		try {
			try {
				// The course name is URL-encoded as UTF-8 before it goes into the JSON. If
				// encoding fails, nickName is left out and the rest is still sent.
				params.put("nickName", URLEncoder.encode(getArguments().getString("courseName"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("courseId", getArguments().getString("courseId"));
			params.put("courseType", typeId);
			params.put("memberId", getUserInfo().getMemberId());
			// xueduan is sent only when at least one category is chosen.
			if (!TextUtils.isEmpty(getSelectedIds())) {
				params.put("xueduan", getSelectedIds());
			}
		} catch (JSONException e) {
			return;
		}
		showLoadingDialog();
		ThisStringRequest request = new ThisStringRequest(0,
				"http://mcourse.example:8080/kukewebservice/wawatv/copyToTVNew?j=" + params.toString(),
				new WawaTvCategoryUploadListener(this));
		request.addHeader("Accept-Encoding", "*");
		// The loading dialog is already showing when the request starts; the reply goes to
		// WawaTvCategoryUploadListener.
		request.start(getActivity());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contacts_header_left_btn) {
			finish();
		} else if (v.getId() == R.id.contacts_header_right_btn) {
			publish();
		}
	}
}
