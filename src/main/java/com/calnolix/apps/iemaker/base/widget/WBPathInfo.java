package com.calnolix.apps.iemaker.base.widget;

/**
 * One replayed stroke point: mode 2 pen, 4 eraser, 5 laser, 8 clear; action 0 starts the stroke
 * (or shows the laser), 1 ends it (or hides the laser). x and y are in page image pixels.
 */
public class WBPathInfo {
	public byte mode;
	public short x;
	public short y;
	public int mScreenWidth;
	public int mScreenHeight;
	public int color;
	public String ip;
	public byte action;
	public byte width;
}
