package com.calnolix.apps.base.widgets;

import android.graphics.PointF;

import java.util.List;

/**
 * Points that continue the current replayed stroke (action 2), in original bitmap coordinates.
 */
public class WBPointListInfo {
	public byte mode;
	public byte action;
	public byte width;
	public List<PointF> mPointList;
	public int mScreenWidth;
	public int mScreenHeight;
	public int color;
	public String ip;
}
