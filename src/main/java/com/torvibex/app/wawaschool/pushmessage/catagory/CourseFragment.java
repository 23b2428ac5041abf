/*
 * Shows a course list as a three-column grid inside a pull-to-refresh view, inflated from its own
 * layout.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torvibex.app.wawaschool.common.component.listfragment.CommonBaseGridFragment;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

public class CourseFragment extends CommonBaseGridFragment {

    @Override
    protected void initViews() {
        super.initViews();
        // Runs after super.initViews so the base grid setup is already done; the layout must
        // contain R.id.gridview.
        GridView gridView = (GridView) getView().findViewById(R.id.gridview);
        int colNum = 3;
        gridView.setNumColumns(colNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mThisView = inflater.inflate(R.layout.cs_course_grid_fragment, null);
        // Both views go into inherited fields rather than locals.
        mPullToRefreshView = (PullToRefreshView) mThisView.findViewById(R.id.pull_to_refresh);
        return mThisView;
    }

}
