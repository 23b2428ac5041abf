/*
 * A LinearLayout that, when built with attributes, inflates the toolbar_top layout straight into
 * itself as its own content.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lqwawa.apps.weike.R;

public class JiaxiaoTopBar extends LinearLayout {

    public JiaxiaoTopBar(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater lif = LayoutInflater.from(context);
        // Passing true for attachToRoot adds the inflated views as children of this bar.
        lif.inflate(R.layout.toolbar_top, this, true);
    }
}
