package com.calnolix.apps.base.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.ViewIds;

/**
 * Eraser panel: three eraser widths, undo and clear all, each reported through its listener.
 */
public class PenClearSettingView extends LinearLayout implements View.OnClickListener {
	static final int[] widths = {20, 30, 40};
	static final int[] widths_id = {ViewIds.eraser_width0, ViewIds.eraser_width1, ViewIds.eraser_width2};

	public interface EraserWidthChangeListener {
		void onWidthChange(int width);
	}

	public interface UndoClickListener {
		void onClick();
	}

	public interface ClearAllClickListener {
		void onClick();
	}

	private EraserWidthChangeListener mEraserWidthChangeListener = null;
	private UndoClickListener mUndoClickListener = null;
	private ClearAllClickListener mClearAllClickListener = null;

	public PenClearSettingView(Context context, int width) {
		super(context);
		LayoutInflater.from(context).inflate(LayoutIds.pen_clear_setting, this);
		for (int i = 0; i < widths_id.length; i++) {
			View v = findViewById(widths_id[i]);
			v.setOnClickListener(this);
			v.setSelected(widths[i] == width);
		}
		findViewById(ViewIds.undo_btn).setOnClickListener(this);
		findViewById(ViewIds.clear).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		for (int i = 0; i < widths_id.length; i++) {
			findViewById(widths_id[i]).setSelected(id == widths_id[i]);
			if (id == widths_id[i] && mEraserWidthChangeListener != null) {
				mEraserWidthChangeListener.onWidthChange(widths[i]);
			}
		}
		if (id == ViewIds.undo_btn && mUndoClickListener != null) {
			mUndoClickListener.onClick();
		} else if (id == ViewIds.clear && mClearAllClickListener != null) {
			mClearAllClickListener.onClick();
		}
	}

	public void setEraserWidthChangeListener(EraserWidthChangeListener listener) {
		mEraserWidthChangeListener = listener;
	}

	public void setUndoClickListener(UndoClickListener listener) {
		mUndoClickListener = listener;
	}

	public void setClearAllClickListener(ClearAllClickListener listener) {
		mClearAllClickListener = listener;
	}
}
