package com.calnolix.apps.iemaker.base.widget;

import android.graphics.Path;

/**
 * One stroke with the mode, colour and width it was drawn with. bShow is cleared by undo, and
 * bRemove marks an undone stroke that can no longer come back.
 */
public class WBPath extends Path {
	public int mMode = 0;
	public int mColor = 0;
	public int mWidth = 0;
	public float mZoomRatio = 1.0f;
	public int mIndex = -1;
	public boolean bShow = true;
	public boolean bRemove = false;
}
