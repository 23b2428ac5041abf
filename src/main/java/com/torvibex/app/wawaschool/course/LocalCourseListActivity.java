/*
 * Shows LocalCourseFragment in a dimmed window sized relative to the screen and hands the course
 * the user picks back to the caller. The fragment reports the choice through onCourseSelected.
 * That method puts the course path, duration and last-modified time into the launching intent,
 * sets RESULT_OK and finishes.
 */
package com.torvibex.app.wawaschool.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.fragment.LocalCourseFragment;
import com.torvibex.app.wawaschool.course.fragment.SelectionListener;
import com.lqwawa.apps.weike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class LocalCourseListActivity extends BaseFragmentActivity implements SelectionListener {
	
	LocalCourseFragment fragment = null;
	
	private void showFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		// The fragment gets the isDialogForMerge flag and this activity as its selection listener
		// before the commit, so choices come back here.
		fragment = new LocalCourseFragment(1);
		Bundle args = new Bundle();
		args.putBoolean("isDialogForMerge", true);
		fragment.setArguments(args);
		fragment.setSelectionListener(this);
		ft.replace(R.id.root_content, fragment, LocalCourseFragment.TAG);
		ft.commit();
	}

	private void returnCourse(LocalCourseInfo selected) {
		// The incoming intent is reused as the result, so any extras it arrived with travel back
		// along with the new ones.
		Intent data = this.getIntent();
		data.putExtra("path", selected.mPath);
		data.putExtra("duration", selected.mDuration);
		data.putExtra("lasttime", selected.mLastModifiedTime);
		setResult(RESULT_OK, data);
		this.finish();
	}

	@Override
	public void onCourseSelected(LocalCourseInfo course) {
		// A null course is ignored and the activity stays open.
		if (course != null) {
			returnCourse(course);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_localcourse_list);
		
		showFragment();

        WindowManager.LayoutParams params = getWindow().getAttributes();

        // The window takes 1/1.6 of each screen dimension; for example, a 1280 by 800 screen gives
        // an 800 by 500 window.
        params.height = (int)(MyApplication.getScreenHeight()/1.6);
        params.width = (int)(MyApplication.getScreenWidth()/1.6);
        params.alpha = 1.0f;
        params.dimAmount = 0.4f;

        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.merge_dialog_bg);
	}
}
