/*
 * A top toolbar that inflates the toolbar_top layout into itself and exposes its back button,
 * commit button and title. Callers set content and click handlers on these views themselves.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

public class ToolbarTopView extends RelativeLayout {

    private Context context;
    private ViewGroup layout;

    /**
     * This constructor inflates nothing, so the getters below find views only when the attribute
     * constructor was used.
     */
    public ToolbarTopView(Context context) {
        super(context);
    }

    public ToolbarTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.toolbar_top, this, true);
    }

    /**
     * Each getter runs a fresh findViewById on the inflated layout. The views are not cached.
     */
    public ImageView getBackView() {
        return (ImageView) layout.findViewById(R.id.toolbar_top_back_btn);
    }

    public TextView getCommitView() {
        return (TextView) layout.findViewById(R.id.toolbar_top_commit_btn);
    }

    public TextView getTitleView() {
        return (TextView) layout.findViewById(R.id.toolbar_top_title);
    }
}
