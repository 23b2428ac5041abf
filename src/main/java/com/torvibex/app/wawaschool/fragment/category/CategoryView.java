/*
 * Builds one horizontal row per Category: its name, then one tappable TextView per value, each
 * tagged with its CategoryValue. selectedViews keeps, for each category index, the chosen TextView
 * or null. select updates that slot and the views' selected state, then hands the listener the
 * result of getSelectedValues.
 */
package com.torvibex.app.wawaschool.fragment.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a list: a row per Category with its name and its values; one value of each
 * category can be chosen (tapping it again lets it go), and the listener is told each change.
 */
public class CategoryView extends LinearLayout {

    public interface OnCategorySelectListener {
        void onCategorySelect(List<CategoryValue> selectedValues);
    }

    /**
     * Same length and order as the categories last passed to setAllCategories; a slot is null
     * while its category has nothing chosen.
     */
    private final List<TextView> selectedViews = new ArrayList<TextView>();
    private OnCategorySelectListener listener;

    public CategoryView(Context context) {
        this(context, null);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    public void setAllCategories(List<Category> categories) {
        // Old rows and choices are dropped first, so a null list leaves the view empty.
        removeAllViews();
        selectedViews.clear();
        if (categories == null) {
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            final int index = i;
            Category category = categories.get(i);
            // A slot is added even for a category with no values, so slot i always matches
            // category i.
            selectedViews.add(null);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            TextView name = new TextView(getContext());
            name.setText(category.getName());
            row.addView(name);
            if (category.getAllValues() != null) {
                for (CategoryValue value : category.getAllValues()) {
                    TextView valueView = new TextView(getContext());
                    valueView.setText(value.getValue());
                    valueView.setTag(value);
                    // These padding values are in pixels.
                    valueView.setPadding(16, 8, 16, 8);
                    valueView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(index, (TextView) v);
                        }
                    });
                    row.addView(valueView);
                }
            }
            addView(row);
        }
    }

    private void select(int index, TextView valueView) {
        // Example: with A chosen, tapping B clears A, sets the slot to B and selects B. Tapping B
        // again finds old equal to B, so the slot becomes null and B ends unselected.
        TextView old = selectedViews.get(index);
        if (old != null) {
            old.setSelected(false);
        }
        selectedViews.set(index, old == valueView ? null : valueView);
        valueView.setSelected(old != valueView);
        if (listener != null) {
            listener.onCategorySelect(getSelectedValues());
        }
    }

    /** The chosen value of each category that has one. */
    public List<CategoryValue> getSelectedValues() {
        // Returns a new list in category order that skips empty slots, so its positions need not
        // match category indexes.
        List<CategoryValue> values = new ArrayList<CategoryValue>();
        for (TextView view : selectedViews) {
            if (view != null) {
                values.add((CategoryValue) view.getTag());
            }
        }
        return values;
    }
}
