package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The screen-share button (side menu and slide editor). Only what the side menu needs so far: a
 * button view; the share choices join with the slide editor.
 */
public class SmartHub extends ImageView {

    public SmartHub(Context context) {
        super(context);
    }

    public SmartHub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
