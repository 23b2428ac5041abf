/*
 * Converts the syllabus type list from a network response into Category objects for
 * SyllabusListFragment's filter. Each SyllabusType becomes a Category, and each of its detail
 * entries becomes a CategoryValue. The result is stored in fragment.allCategories and pushed into
 * categoryView only while filterLayout is selected. Errors and finish are ignored.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.fragment.category.Category;
import com.torvibex.app.wawaschool.fragment.category.CategoryValue;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.SyllabusType;
import com.torvibex.app.wawaschool.pojo.TypeName;

import java.util.ArrayList;
import java.util.List;

class SyllabusCategoryNetListener implements NetBackListener {
    SyllabusCategoryNetListener(SyllabusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to a list of SyllabusType without a check, so the request must
        // deliver that type.
        List<SyllabusType> list = (List<SyllabusType>)result;
        // A null or empty list returns early, leaving any earlier allCategories in place.
        if (list == null || list.size() <= 0) {
            return;
        }

        List<Category> allCategories = new ArrayList<Category>();
        for (SyllabusType type : list) {
            Category category = new Category();
            category.setType(type.getType());
            category.setName(type.getTypeName());
            // Types with no detail entries get a category whose allValues is never set here.
            if (type.getDetailList() != null && type.getDetailList().size() > 0) {
                category.setAllValues(new ArrayList<CategoryValue>());
                for (TypeName typeName : type.getDetailList()) {
                    CategoryValue value = new CategoryValue();
                    value.setId(typeName.getId());
                    value.setValue(typeName.getName());
                    category.getAllValues().add(value);
                }
            }
            allCategories.add(category);
        }
        // The categories are stored even when the filter is closed, so opening it later can use
        // them without another request.
        fragment.allCategories = allCategories;
        // The filter panel is shown and its indicator turned on only if the user has already
        // selected the filter layout.
        if (fragment.filterLayout.isSelected()) {
            fragment.categoryView.setAllCategories(allCategories);
            fragment.categoryView.setVisibility(View.VISIBLE);
            fragment.selectFilterIndicatorView(true);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String errorMsg) {

    }

    final SyllabusListFragment fragment;
}
