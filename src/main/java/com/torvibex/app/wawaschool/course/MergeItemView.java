/*
 * A list item that shows a course file's name taken from LocalCourseInfo, a delete button visible
 * only in delete mode, and a highlighted background when selected. Every constructor inflates
 * merge_item_layout into this FrameLayout and looks up its child views. Only the LocalCourseInfo
 * constructor fills in the name, so views made from XML keep the layout's own text until setName
 * is called. Each time the view is attached, MSG_UPDATE_THUMB is posted to MergeItemHandler with a
 * 100 ms delay.
 */
package com.torvibex.app.wawaschool.course;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.lqwawa.apps.weike.R;

public class MergeItemView extends FrameLayout implements EditableItem {
	
	private static final int MSG_UPDATE_THUMB = 0;
	
	private Context mContext;
	LocalCourseInfo mCoursewareInfo;
	
	private ViewGroup content;
	ImageView thumb = null;
	TextView name;
	private View delete;
	
	int mThumbHeight;
	
	private boolean isDeleteMode = false;
	
	Handler mHandler = new MergeItemHandler(this);
	
	public MergeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public MergeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MergeItemView(Context context, LocalCourseInfo coursewareInfo) {
		super(context);
		// Assigned before init, because setupView reads it to set the name.
		mCoursewareInfo = coursewareInfo;
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;

		// The layout is inflated with this view as its parent, so findViewById in setupView finds
		// its children.
		View.inflate(mContext, R.layout.merge_item_layout, this);
		
		//Assume the context is a activity object.
		MyApplication application = (MyApplication) ((Activity) mContext).getApplication();
		
		setupView();
	}
	
	private void setupView() {
		thumb = (ImageView) findViewById(R.id.thumb_img);
		name = (TextView) findViewById(R.id.name);
		delete = findViewById(R.id.delete_btn);
		content = ((ViewGroup) findViewById(R.id.content));
		if (mCoursewareInfo != null) {
			String fileName = CourseFileUtils.getFileName(mCoursewareInfo.mPath);
			name.setText(fileName);
		}
	}

	@Override
	public void enterDeleteMode() {
		// The flag makes repeated calls no-ops, so visibility changes only on a real switch of
		// mode.
		if (!isDeleteMode) {
			isDeleteMode = true;
			delete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void exitDeleteMode() {
		if (isDeleteMode) {
			isDeleteMode = false;
			delete.setVisibility(View.GONE);
		}
	}
	
	public LocalCourseInfo getCoursewareInfo() {
		return mCoursewareInfo;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posted on every attach, so a view that is detached and attached again posts the message
		// again.
		mHandler.sendEmptyMessageDelayed(MSG_UPDATE_THUMB, 100);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		
	}

	@Override
	public void selected(boolean isSelected) {
		if (isSelected) {
			content.setBackgroundColor(getResources().getColor(
					R.color.merge_item_selected_bg));
		} else {
			content.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
		}
	}
	
	/**
	 * The delete button is looked up in setupView, which every constructor runs, so this works
	 * right after construction.
	 */
	public void setDeleteListener(OnClickListener listener) {
		delete.setOnClickListener(listener);
	}

	public void setName(String name) {
		this.name.setText(name);
	}
	
}
