package com.calnolix.apps.iemaker.base.widget;

import android.graphics.PointF;

import java.util.List;

/**
 * A batch of replayed stroke points (action 2) in page image pixels.
 */
public class WBPointListInfo {
	public byte mode;
	public List<PointF> mPointList;
	public int mScreenWidth;
	public int mScreenHeight;
	public int color;
	public String ip;
	public byte action;
	public byte width;
}
