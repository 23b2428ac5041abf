/*
 * Sorting in setData fixes the row order. getPositionForSection scans that order for a letter's
 * first row, and both the side bar's callback and getView use it: the first to jump the list, the
 * second to decide which rows show a header.
 */
package com.torvibex.app.wawaschool.views.sortlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;

import java.util.Collections;
import java.util.List;

/**
 * An AdapterViewHelper for a list of SortModels kept in letter order: the first row of each
 * letter shows the letter in its catalog view, and the side bar scrolls to a letter's first row.
 */
public abstract class SortListViewHelper extends AdapterViewHelper {
    /**
     * Id of the TextView inside each row layout that shows the letter header.
     */
    private final int catalogViewId;

    public SortListViewHelper(Context context, ListView listView, int itemLayout, int catalogViewId,
            SideBar sideBar, TextView dialogView) {
        super(context, listView, itemLayout);
        this.catalogViewId = catalogViewId;
        // Without a side bar only the headers work; nothing jumps the list.
        if (sideBar != null) {
            sideBar.setTextView(dialogView);
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String letter) {
                    // A letter with no rows gives -1, and the list stays where it is.
                    int position = getPositionForSection(letter);
                    if (position >= 0) {
                        ((ListView) mAdapterView).setSelection(position);
                    }
                }
            });
        }
    }

    @Override
    public void setData(List data) {
        if (data != null) {
            // Sorts the caller's own list in place with SortModel.compareTo, which puts "#" rows
            // after all lettered ones; every element must be a SortModel.
            Collections.sort(data);
        }
        super.setData(data);
    }

    /**
     * The first position whose letter is that one, or -1.
     */
    public int getPositionForSection(String letter) {
        List data = getData();
        // A linear scan: with n rows each lookup costs O(n), and every row bound in getView pays
        // it once.
        for (int i = 0; data != null && i < data.size(); i++) {
            if (((SortModel) data.get(i)).getSortLetters().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        SortModel model = (SortModel) getDataAdapter().getItem(position);
        TextView catalogView = (TextView) view.findViewById(catalogViewId);
        if (catalogView != null && model != null) {
            catalogView.setText(model.getSortLetters());
            // Example: letters A, A, B show the header on rows 0 and 2 and hide it on row 1. GONE
            // rather than INVISIBLE means hidden headers take no space.
            catalogView.setVisibility(position == getPositionForSection(model.getSortLetters())
                    ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
