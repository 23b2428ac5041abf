package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page view of the player, the lesson editor and the merge screen: the page view of
 * com.calnolix.apps.base.widgets (page image and stroke layer under one zoom/pan matrix), under
 * the name these callers use.
 */
public class BaseTouchView extends com.calnolix.apps.base.widgets.TouchView {

	public BaseTouchView(Context context) {
		super(context);
	}

	public BaseTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
