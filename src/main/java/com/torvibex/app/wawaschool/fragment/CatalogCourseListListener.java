/*
 * Handles a paged course-list reply. After the base listener parses it, a page that matches the
 * index being fetched is either appended to the rows already shown or set as the helper's first
 * data. The current page index moves forward only when that page brought items, so an empty page
 * leaves it unchanged.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.pojo.CatalogCourseListResult;

import java.util.List;

class CatalogCourseListListener extends BaseFragment.DefaultListener<CatalogCourseListResult> {

	final CatalogCourseListFragment fragment;
	CatalogCourseListListener(CatalogCourseListFragment fragment, BaseFragment baseFragment,
                              Class<CatalogCourseListResult> clazz) {
		super(baseFragment, clazz);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		CatalogCourseListResult result = getResult();
		if (result != null && result.isSuccess()) {
			// A reply for any page other than the one being fetched is ignored.
			boolean isFetchingPageIndex = fragment.getPageHelper()
					.isFetchingPageIndex(result.getModel().getPager());
			if (isFetchingPageIndex) {
				List<CatalogCourseInfo> spaceDetialList = result.getModel()
						.getSpaceDetialList();
				if (spaceDetialList != null && spaceDetialList.size() > 0) {
					fragment.getPageHelper().setCurrPageIndex(
							fragment.getPageHelper().getFetchingPageIndex());
				}
				if (fragment.getCurrAdapterViewHelper().hasData()) {
					int count = fragment.getCurrAdapterViewHelper().getData()
							.size();
					// The last old row stays selected, so with 10 rows shown, row 9 keeps its
					// place after the new page is appended below it.
					int selectItem = count > 0 ? count - 1 : count;
					if (spaceDetialList != null) {
						fragment.getCurrAdapterViewHelper().getData()
								.addAll(spaceDetialList);
					}
					fragment.getCurrAdapterView().setSelection(selectItem);
				} else {
					fragment.getCurrAdapterViewHelper().setData(
							spaceDetialList);
				}
			}
		}
    }
}
