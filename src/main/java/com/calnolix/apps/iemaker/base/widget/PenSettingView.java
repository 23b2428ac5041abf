/*
 * Pen or text-size picker panel that inflates a tablet or phone layout, shows the current width
 * and color, and reports new choices to listeners. The constructor matches the given width against
 * PEN_W for TYPE_PEN, or against TEXTSIZE otherwise, and the color against colors, then stores the
 * matching positions. initPenSettingView runs after inflation because it looks up the button
 * views. Clicks are resolved by id, width buttons first, then color buttons, through id arrays
 * kept parallel to the value tables. The chosen width button is marked selected and the chosen
 * color button gets the arrow icon.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.res.DrawableRes;
import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.ViewIdRes;

public class PenSettingView extends LinearLayout implements View.OnClickListener{
	public static final int TYPE_PEN = 0;
	public static final int TYPE_TEXT = 1;
	/**
	 * Pen widths indexed by width button position; PEN_W[1] is also PaintView's default paint
	 * width.
	 */
	public static final int[] PEN_W = {2,4,9};
	/**
	 * Used in place of PEN_W when the type is not TYPE_PEN.
	 */
	public static final int[] TEXTSIZE = {18,24, 30};
	/**
	 * Indexed in step with colors_id; the constructor needs an exact int match.
	 */
	public static final int[] colors = { 0xFF0FCBF0, 0xFFFFA601, 0xFF00FF61, 0xFFFF0054, 0xFFFFFFFF, 0xFF000000 };
	private int mPenWidthPositon = 0;
	private int mPenColorPosition = 0;
	private PenWidthChangeListener mWidthListener = null;
	private PenColorChangeListener mColorListener = null;
	
	private Context mContext = null;
	private int mType = TYPE_PEN;
	/**
	 * A width or color with no exact match keeps position 0; for example, a width of 5 with
	 * TYPE_PEN leaves the first width button selected.
	 */
	public PenSettingView(int type, Context context, int width,int color) {
		super(context);
		mType = type;
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if(BaseUtils.isTablet(mContext)) {
			inflater.inflate(LayoutRes.pen_setting, this);
		} else {
			inflater.inflate(LayoutRes.pen_setting_phone_hw, this);
		}
		if(mType == TYPE_PEN) {
			for(int i=0; i < PEN_W.length; i++) {
				if(width == PEN_W[i]) {
					mPenWidthPositon = i;
					break;
				}
			}
		}else {
			for(int i=0; i < TEXTSIZE.length; i++) {
				if(width == TEXTSIZE[i]) {
					mPenWidthPositon = i;
					break;
				}
			}
		}
		for(int i=0; i < colors.length; i++ ) {
			if(color == colors[i]) {
				mPenColorPosition = i;
				break;
			}
		}
		initPenSettingView();
	}
	
	public PenSettingView(Context context,int width,int color) {
		this(TYPE_PEN,context,width,color);
	}
	
	private void initPenSettingView() {
		for(int i=0; i < widths_id.length; i++) {
			View widthView = findViewById(widths_id[i]);
			widthView.setOnClickListener(this);
		}
		for(int i=0; i < colors_id.length; i++) {
			View colorView = findViewById(colors_id[i]);
			colorView.setOnClickListener(this);
		}
		((ImageView)this.findViewById(widths_id[mPenWidthPositon])).setSelected(true);
		((ImageView)this.findViewById(colors_id[mPenColorPosition])).
			setImageResource(DrawableRes.jiaxiao_deit_colorarrow_ico);
	}
	/**
	 * Width button ids, in the same order as PEN_W and TEXTSIZE, which both have three entries.
	 */
	static final int[] widths_id = {ViewIdRes.pen_width0, ViewIdRes.pen_width1, ViewIdRes.pen_width2};
	static final int[] colors_id = {ViewIdRes.color0, ViewIdRes.color1, ViewIdRes.color2, ViewIdRes.color3, ViewIdRes.color4, ViewIdRes.color5};
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// bDead records a width match, so the color loop is skipped.
		boolean bDead = false;
		for(int i=0; i < widths_id.length; i++) {
			if(id == widths_id[i]) {
				setPenWidth(i);
				bDead = true;
				break;
			}
		}
		if(bDead == false) {			
			for(int i=0; i < colors_id.length; i++) {
				if(id == colors_id[i]) {
					setPenColor(i);
					break;
				}
			}
		}
	}
	private void setPenColor(int pos) {
		// Out-of-range positions fall back to 0.
		if(pos >= colors_id.length) {
			pos = 0;
		}
		int c = colors[pos];
		if(mColorListener != null) {
			mColorListener.onColorChange(c);
		}
		// Only the chosen color button keeps the arrow; the other buttons have their image
		// cleared.
		for(int i=0; i < colors_id.length; i++) {
			View colorView = findViewById(colors_id[i]);
			if(i == pos){
				((ImageView)colorView).setImageResource(DrawableRes.jiaxiao_deit_colorarrow_ico);
			}else {
				((ImageView)colorView).setImageBitmap(null);
			}					
		}
	}
	private void setPenWidth(int pos) {
		int w = 1;
		if(mType == TYPE_PEN) {
			// widths_id has three entries, matching both PEN_W and TEXTSIZE, so the same bound
			// serves both types; for TYPE_TEXT, pos 2 reports 30.
			if(pos >= widths_id.length) {
				pos = 0;
			}
			w = PEN_W[pos];
		} else {
			if(pos >= widths_id.length) {
				pos = 0;
			}
			w = TEXTSIZE[pos];
		}
		
		if(mWidthListener != null) {
			mWidthListener.onWidthChange(w);
		}
		for(int i=0; i < widths_id.length; i++) {
			ImageView penWidthView = (ImageView) findViewById(widths_id[i]);
			if(i == pos ) {
				penWidthView.setSelected(true);
			} else {
				penWidthView.setSelected(false);
			}
		}
	}
	public void setPenWidthChangeListener(PenWidthChangeListener listener) {
		mWidthListener = listener;
	}
	public void setPenColorChangeListener(PenColorChangeListener listener) {
		mColorListener = listener;
	}

	public interface PenColorChangeListener {
		public void onColorChange(int color);
	}

	public interface PenWidthChangeListener {
		public void onWidthChange(int width);
	}
}
