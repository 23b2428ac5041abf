/*
 * Lists the book outlines of a school page by page, and narrows them by category filters.
 * onActivityCreated wires the header, the filter toggle, the category view and the list helper,
 * then loads page 0. loadCategories sends the school id as a JSON body and passes the parsed
 * SyllabusType list to SyllabusCategoryNetListener. loadOutlines and the filter toggle read the
 * categories from allCategories, which stays null until it is set. Picking values triggers
 * onCategorySelect, which clears the list and reloads page 0 with one Type parameter for each
 * matched value.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.fragment.category.Category;
import com.torvibex.app.wawaschool.fragment.category.CategoryValue;
import com.torvibex.app.wawaschool.fragment.category.CategoryView;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.Outline;
import com.torvibex.app.wawaschool.pojo.OutlineListResult;
import com.torvibex.app.wawaschool.pojo.SyllabusType;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The book outlines of a school (argument schoolId), filtered by the chosen category values; a
 * tapped outline opens its catalog (CatalogListFragment) with this screen's arguments, which
 * carry what is being published there.
 */
public class SyllabusListFragment extends ContactsListFragment implements View.OnClickListener,
		CategoryView.OnCategorySelectListener {
	public static final String TAG = SyllabusListFragment.class.getSimpleName();

	static final String OUTLINE_LIST_URL = "http://www.edu-service.example/api/mobile/WeikeSection/Outline/Outline/GetOutlineList";
	static final String SYLLABUS_TYPE_URL = "http://www.edu-service.example/api/mobile/WeikeSection/Outline/Outline/GetSyllabusTypeList";

	/**
	 * Stays null until the categories are set; while it is null, loadOutlines sends no filters and
	 * the filter panel stays hidden.
	 */
	List<Category> allCategories;
	View filterLayout;
	/**
	 * Holds the chosen values that loadOutlines turns into request parameters.
	 */
	CategoryView categoryView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.syllabus_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById(R.id.contacts_header_left_btn).setOnClickListener(this);
		filterLayout = findViewById(R.id.filter_layout);
		filterLayout.setOnClickListener(this);
		categoryView = (CategoryView) findViewById(R.id.category_view);
		categoryView.setOnCategorySelectListener(this);
		ListView listView = (ListView) findViewById(R.id.syllabus_list_view);
		setCurrAdapterViewHelper(listView, new SyllabusListAdapterHelper(this, getActivity(), listView,
				R.layout.syllabus_list_item));
		// The first load must ask for page 0, so the page helper is reset before it.
		getPageHelper().fetchFirstPage();
		loadOutlines();
	}

	/**
	 * Asks for the page being fetched, with the chosen value of each category (by its type).
	 */
	void loadOutlines() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("SchoolId", getArguments().getString("schoolId"));
		params.put("Pager", getPageHelper().getFetchingPagerArgs());
		if (allCategories != null) {
			for (CategoryValue value : categoryView.getSelectedValues()) {
				for (Category category : allCategories) {
					// Each chosen value is matched to every category that lists it. For example, a
					// value found in the category of type 3 adds "Type3" set to that value's id. A
					// value listed in two categories adds both keys.
					if (category.getAllValues() != null && category.getAllValues().contains(value)) {
						params.put("Type" + category.getType(), value.getId());
					}
				}
			}
		}
		// The listener gets this fragment twice, once as the fragment and once as the screen it
		// updates.
		postRequest(OUTLINE_LIST_URL, params, new SyllabusListDefaultListener(this, this,
				OutlineListResult.class));
	}

	/**
	 * Asks for the filters (SyllabusCategoryNetListener).
	 */
	void loadCategories() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("SchoolId", getArguments().getString("schoolId"));
		// Final so the anonymous callbacks below can reach it.
		final SyllabusCategoryNetListener listener = new SyllabusCategoryNetListener(this);
		PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
				SYLLABUS_TYPE_URL, JSON.toJSONString(params), new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						// A response that arrives after the fragment is detached is dropped.
						// Otherwise the "SyllabusTypeList" field of the JSON object is parsed into
						// SyllabusType items.
						if (getActivity() != null) {
							listener.onSuccess(JSON.parseArray(JSON.parseObject(response)
									.getString("SyllabusTypeList"), SyllabusType.class));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Only the error's message text is passed on.
						listener.onError(error.getMessage());
					}

					@Override
					public void onFinish() {
						// onFinish is forwarded after either outcome.
						listener.onFinish();
					}
				});
		// Sent on this request only, before it starts.
		request.addHeader("Accept-Encoding", "*");
		request.start(getActivity());
	}

	void selectFilterIndicatorView(boolean selected) {
		filterLayout.setSelected(selected);
	}

	/**
	 * Opens the outline's catalog.
	 */
	void enterBookCatalog(Outline outline) {
		// The catalog receives this fragment's own argument bundle, so outlineId and bookName are
		// also written into this screen's arguments, next to what they already carry.
		Bundle bundle = getArguments();
		bundle.putString("outlineId", outline.getId());
		bundle.putString("bookName", outline.getBookName());
		CatalogListFragment fragment = new CatalogListFragment();
		fragment.setArguments(bundle);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.root_content, fragment, CatalogListFragment.TAG);
		// Pressing back returns from the catalog to this list.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onCategorySelect(List<CategoryValue> selectedValues) {
		// The rows of the old filter are cleared first, so page 0 of the new filter does not mix
		// with them.
		getCurrAdapterViewHelper().clearData();
		getPageHelper().fetchFirstPage();
		loadOutlines();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contacts_header_left_btn) {
			finish();
		} else if (v.getId() == R.id.filter_layout) {
			// The filter opens with the categories loaded; before they are, it opens once
			// SyllabusCategoryNetListener has them.
			boolean open = !filterLayout.isSelected();
			selectFilterIndicatorView(open);
			categoryView.setVisibility(open && allCategories != null ? View.VISIBLE : View.GONE);
			// The categories are put into the view only the first time it opens after they are
			// loaded, while it has no children yet; later openings reuse those views.
			if (open && allCategories != null && categoryView.getChildCount() == 0) {
				categoryView.setAllCategories(allCategories);
			}
		}
	}
}
