/*
 * Eraser toolbar panel that inflates its layout and turns button clicks into listener callbacks.
 * Three width buttons map by index into the widths array, so a click reports the matching pixel
 * width and highlights only that button. The undo and clear buttons first remove every highlight,
 * then call their listeners. Each listener is optional and is skipped while it is null.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnolix.apps.res.DrawableRes;
import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.ViewIdRes;

public class PenClearSettingView extends LinearLayout implements View.OnClickListener{
	private Context mContext = null;	
	private EraserWidthChangeListener mEraserWidthChangeListener = null;
	private UndoClickListener mUndoClickListener = null;
	private ClearAllClickListener mClearAllClickListener = null;
	public PenClearSettingView(Context context,int width) {
		super(context);
		mContext = context;
		LayoutInflater.from(mContext).inflate(LayoutRes.pen_clear_setting, this);
		// Highlights the button whose width equals the given one exactly; a width outside 20, 30
		// and 40 leaves none highlighted.
		for(int i=0; i < widths.length; i++) {
			if(width == widths[i]) {
				((ImageView)findViewById(widths_id[i])).setBackgroundResource(DrawableRes.bg_top_hl);
				break;
			}
		}
		for(int i=0; i < widths_id.length; i++) {
			View setting = findViewById(widths_id[i]);
			setting.setOnClickListener(this);
		}
		findViewById(ViewIdRes.undo_btn).setOnClickListener(this);
		findViewById(ViewIdRes.clear).setOnClickListener(this);
	}
		
	/**
	 * Parallel to widths_id: widths[i] is the width reported for the button with id widths_id[i].
	 */
	static final int[] widths = {20,30,40};
	static final int[] widths_id = {ViewIdRes.eraser_width0, ViewIdRes.eraser_width1, ViewIdRes.eraser_width2};

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id == ViewIdRes.eraser_width0) {
			setEraserWidth(0);
		} else if(id == ViewIdRes.eraser_width1) {
			setEraserWidth(1);
		} else if(id == ViewIdRes.eraser_width2) {
			setEraserWidth(2);
		} else if(id == ViewIdRes.undo_btn) {
			clearHighlight();
			if(mUndoClickListener != null) {
				mUndoClickListener.onClick();
			}
		} else if(id == ViewIdRes.clear){
			clearHighlight();
			if(mClearAllClickListener != null) {
				mClearAllClickListener.onClick();
			}
		}
	}
	private void clearHighlight() {
		for(int i=0; i < widths_id.length; i++) {
			ImageView setting = (ImageView) findViewById(widths_id[i]);
			setting.setBackgroundResource(DrawableRes.top_btn_bg);
		}
		ImageView im = (ImageView)findViewById(ViewIdRes.undo_btn);
		im.setBackgroundResource(DrawableRes.top_btn_bg);
		im = (ImageView)findViewById(ViewIdRes.clear);
		im.setBackgroundResource(DrawableRes.top_btn_bg);
	}
	/**
	 * pos indexes both arrays, so it must be 0 to 2; for example, pos 1 reports 30 and highlights
	 * only eraser_width1.
	 */
	private void setEraserWidth(int pos) {
		int w = widths[pos];
		if(mEraserWidthChangeListener != null) {
			mEraserWidthChangeListener.onWidthChange(w);
		}
		for(int i=0; i < widths_id.length; i++) {
			ImageView setting = (ImageView) findViewById(widths_id[i]);
			if(i == pos ) {
				setting.setBackgroundResource(DrawableRes.bg_top_hl);
			} else {
				setting.setBackgroundResource(DrawableRes.top_btn_bg);
			}
		}
	}

	/** 设置橡皮擦大小变化响应。 */
	public void setEraserWidthChangeListener(EraserWidthChangeListener listener) {
		mEraserWidthChangeListener = listener;
	}
	/** 设置撤销响应 */
	public void setUndoClickListener(UndoClickListener listener) {
		mUndoClickListener = listener;
	}
	/** 设置Clear响应 */
	public void setClearAllClickListener(ClearAllClickListener listener) {
		mClearAllClickListener = listener;
	}

	public interface ClearAllClickListener {
		public void onClick();
	}

	public interface EraserWidthChangeListener {
		public void onWidthChange(int width);
	}

	public interface UndoClickListener {
		public void onClick();
	}
}
