package com.calnolix.apps.base.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.ViewIds;

/**
 * Pen or text style panel: three widths (PEN_W for the pen, TEXTSIZE for text) and six colours.
 * The chosen width and colour buttons are shown selected.
 */
public class PenSettingView extends LinearLayout implements View.OnClickListener {
	public static final int TYPE_PEN = 0;
	public static final int TYPE_TEXT = 1;
	public static final int[] PEN_W = {2, 4, 9};
	public static final int[] TEXTSIZE = {18, 24, 30};
	public static final int[] colors = {0xFF0FCBF0, 0xFFFFA601, 0xFF00FF61, 0xFFFF0054, 0xFFFFFFFF, 0xFF000000};
	static final int[] widths_id = {ViewIds.pen_width0, ViewIds.pen_width1, ViewIds.pen_width2};
	static final int[] colors_id = {ViewIds.color0, ViewIds.color1, ViewIds.color2, ViewIds.color3, ViewIds.color4, ViewIds.color5};

	public interface PenColorChangeListener {
		void onColorChange(int color);
	}

	public interface PenWidthChangeListener {
		void onWidthChange(int width);
	}

	private final int[] mWidths;
	private PenColorChangeListener mColorListener = null;
	private PenWidthChangeListener mWidthListener = null;

	public PenSettingView(int type, Context context, int width, int color) {
		super(context);
		mWidths = type == TYPE_PEN ? PEN_W : TEXTSIZE;
		LayoutInflater.from(context).inflate(LayoutIds.pen_setting, this);
		for (int i = 0; i < widths_id.length; i++) {
			View v = findViewById(widths_id[i]);
			v.setOnClickListener(this);
			v.setSelected(mWidths[i] == width);
		}
		for (int i = 0; i < colors_id.length; i++) {
			View v = findViewById(colors_id[i]);
			v.setBackgroundColor(colors[i]);
			v.setOnClickListener(this);
			v.setSelected(colors[i] == color);
		}
	}

	public PenSettingView(Context context, int width, int color) {
		this(TYPE_PEN, context, width, color);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		for (int i = 0; i < widths_id.length; i++) {
			if (id == widths_id[i]) {
				if (mWidthListener != null) {
					mWidthListener.onWidthChange(mWidths[i]);
				}
				select(widths_id, i);
				return;
			}
		}
		for (int i = 0; i < colors_id.length; i++) {
			if (id == colors_id[i]) {
				if (mColorListener != null) {
					mColorListener.onColorChange(colors[i]);
				}
				select(colors_id, i);
				return;
			}
		}
	}

	private void select(int[] ids, int pos) {
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setSelected(i == pos);
		}
	}

	public void setPenColorChangeListener(PenColorChangeListener listener) {
		mColorListener = listener;
	}

	public void setPenWidthChangeListener(PenWidthChangeListener listener) {
		mWidthListener = listener;
	}
}
