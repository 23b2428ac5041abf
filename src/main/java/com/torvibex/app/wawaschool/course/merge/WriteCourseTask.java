package com.torvibex.app.wawaschool.course.merge;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.AudioFile;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

/**
 * Saves the merged course and records it in the local course database. doInBackground sums the
 * audio durations and writes pages and resources with CourseWriter. It then builds a
 * LocalCourseInfo, updates the record for courseDir if one exists or adds a new one, and sets
 * completed. onPostExecute closes the dialog and goes back only if the copies have already
 * finished; otherwise FinishChecker does it.
 */
class WriteCourseTask extends AsyncTask<Void, String, Void> {
	final CourseMerger merger;
	String coursePath = null;

	public WriteCourseTask(CourseMerger merger, String coursePath) {
		this.merger = merger;
		this.coursePath = coursePath;
	}

	protected Void doInBackground(Void... params) {
		BaseUtils.log("writeFileTask",
				"writeFileTask start");
		// The total is the plain sum of resource durations. Example: 30000 and 45000 give 75000,
		// in whatever unit AudioFile uses.
		long duration = 0;
		for (int i = 0; i < merger.resources.size(); i++) {
			AudioFile f = merger.resources
					.get(i);
			duration += f.duration;
		}
		// 写入课程数据
		merger.writer.save(
				merger.courseFolderName,
				merger.pages, merger.resources,
				duration, merger.courseName,
				merger.courseDesc);

		// The trailing separator is removed so the stored path matches paths without one.
		String defaultCurrentPath = CourseFileUtils.currentPath;
		if (defaultCurrentPath.endsWith(File.separator)) {
			defaultCurrentPath = defaultCurrentPath.substring(0,
					defaultCurrentPath.length() - 1);
		}
		LocalCourseInfo lci = new LocalCourseInfo(
				coursePath,
				defaultCurrentPath, duration,
				System.currentTimeMillis(),
				1,
				merger.courseName,
				merger.courseDesc);
		// A non-empty coursePath replaces the stored path and parent. Example: /x/Courses/A/ gives
		// mPath /x/Courses/A and mParentPath /x/Courses.
		if (!TextUtils.isEmpty(coursePath)) {
			if (coursePath.endsWith(File.separator)) {
				coursePath = coursePath.substring(0,
						coursePath.length() - 1);
			}
			File f = new File(coursePath);
			String parentPath = f.getParent();
			if (parentPath.endsWith(File.separator)) {
				parentPath = parentPath.substring(0,
						parentPath.length() - 1);
			}
			lci.mPath = coursePath;
			lci.mParentPath = parentPath;
		}
		try {
			List<LocalCourseDTO> dbTagentercours = merger.localCourseDao
					.getLocalCourseByPath(merger.courseDir);
			// A record already stored under courseDir is updated in place, and otherwise a new DTO
			// is added.
			if (dbTagentercours != null && dbTagentercours.size() > 0) {
				merger.localCourseDao.updateLocalCourse(
						merger.courseDir, lci);
			} else {
				LocalCourseDTO localCourseDTO = lci.toLocalCourseDTO();
				merger.localCourseDao
						.addOrUpdateLocalCourseDTO(localCourseDTO);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Set even when the database step failed, so the finishing steps still run.
		merger.completed = true;
		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Needs an Activity context. When copies are still pending, FinishChecker closes the
		// dialog later.
		if (merger.finished && merger.progressDialog != null) {
			merger.progressDialog.dismiss();
			merger.progressDialog = null;
			((Activity) merger.context).onBackPressed();
		}
	}
}
