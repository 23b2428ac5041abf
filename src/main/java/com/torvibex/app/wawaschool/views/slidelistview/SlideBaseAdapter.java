package com.torvibex.app.wawaschool.views.slidelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Adapter of a SlideListView. A row is its front view over its back views: the left back view
 * shows when the front slides right, the right back view when it slides left. Each position says
 * which way it may slide (getSlideModeInPosition).
 */
public abstract class SlideBaseAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    public SlideBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Layout of the row's front view. */
    public abstract int getFrontViewId(int position);

    /** Layout of the view shown when the front slides right; 0 for none. */
    public abstract int getLeftBackViewId(int position);

    /** Layout of the view shown when the front slides left; 0 for none. */
    public abstract int getRightBackViewId(int position);

    public abstract SlideListView.SlideMode getSlideModeInPosition(int position);

    /**
     * A new row for the position: its back views with the front view on top.
     */
    protected View createConvertView(int position) {
        SlideListView.SlideItem item = new SlideListView.SlideItem(inflater.getContext());
        item.leftBackView = addBackView(item, getLeftBackViewId(position), android.view.Gravity.LEFT);
        item.rightBackView = addBackView(item, getRightBackViewId(position), android.view.Gravity.RIGHT);
        item.frontView = inflater.inflate(getFrontViewId(position), item, false);
        item.addView(item.frontView);
        return item;
    }

    private View addBackView(ViewGroup item, int layoutId, int gravity) {
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, item, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity);
        item.addView(view, params);
        return view;
    }
}
