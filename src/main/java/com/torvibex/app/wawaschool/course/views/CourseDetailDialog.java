/*
 * Edits a made course's name and description in a dialog. onCreate inflates the views and starts a
 * CourseLoader on the course path. onCourseLoaded fills the fields and keeps the cover path.
 * Confirm passes the edited values and that cover path to updateCourse, and onSaved closes the
 * dialog, notifying the listener only after a successful save.
 */
package com.torvibex.app.wawaschool.course.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.CourseLoadListener;
import com.calnolix.apps.iemaker.base.CourseLoader;
import com.calnolix.apps.iemaker.base.CourseSaveListener;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;

/**
 * A made course's details: its cover, name and description as its course_index.xml holds them
 * (read and written by CourseLoader). Save writes what changed back into the index and tells the
 * listener.
 */
public class CourseDetailDialog extends Dialog implements View.OnClickListener,
		CourseLoadListener, CourseSaveListener {
	public interface CourseDetailUpdateListener {
		void onCourseDetailUpdated();
	}

	/**
	 * Course folder handed to CourseLoader for both loading and saving.
	 */
	private String coursePath;
	private CourseDetailUpdateListener listener;
	private CourseLoader loader;
	/**
	 * Set only by the load and never changed here, so a save writes the same cover back.
	 */
	private String coverPath;
	private ImageView thumbImg;
	private EditText nameEdit;
	private EditText dscpEdit;

	public CourseDetailDialog(Context context, String coursePath, Object data,
			CourseDetailUpdateListener listener) {
		super(context, R.style.Theme_PageDialog);
		this.coursePath = coursePath;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_detail_view);
		thumbImg = (ImageView) findViewById(R.id.thumb_img);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		dscpEdit = (EditText) findViewById(R.id.dscp_edit);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
		// The loader starts only after the edit fields are found, so the load callback can fill
		// them.
		loader = new CourseLoader(getContext(), coursePath);
		loader.loadCourse(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm_btn) {
			// The name is trimmed; the description is sent as typed.
			loader.updateCourse(nameEdit.getText().toString().trim(), coverPath,
					dscpEdit.getText().toString(), this);
		} else {
			// Any other click, which here means cancel, closes the dialog without saving.
			dismiss();
		}
	}

	@Override
	public void onCourseLoaded(String courseName, String coverPath, String description,
			long totalDuration, ArrayList<CourseItem> pages, ArrayList<AudioFile> tracks) {
		this.coverPath = coverPath;
		nameEdit.setText(courseName);
		dscpEdit.setText(description);
		// No cover path, or a decode that fails, shows the brand image instead.
		Bitmap cover = coverPath != null ? BaseUtils.decodeBitmap(coverPath, 320, 0) : null;
		if (cover != null) {
			thumbImg.setImageBitmap(cover);
		} else {
			thumbImg.setImageResource(R.drawable.brand_big);
		}
	}

	@Override
	public void onSaved(boolean saved, String courseDir, String courseName, long totalDuration,
			String coverPath, String description) {
		// The dialog closes even when the save failed; the listener hears only of a successful
		// one.
		dismiss();
		if (saved && listener != null) {
			listener.onCourseDetailUpdated();
		}
	}
}
