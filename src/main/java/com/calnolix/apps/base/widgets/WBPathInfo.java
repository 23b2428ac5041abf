package com.calnolix.apps.base.widgets;

/**
 * One stroke event to replay on a PaintView: mode 2 pen, 4 eraser, 8 clear all; action 0 starts a
 * stroke at x, y, 1 ends it. x and y are in original bitmap coordinates.
 */
public class WBPathInfo {
	public byte mode;
	public byte action;
	public byte width;
	public short x;
	public short y;
	public int mScreenWidth;
	public int mScreenHeight;
	public int color;
	public String ip;
}
