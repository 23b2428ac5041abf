/*
 * Walks every source course in order. It copies head.jpg from the first course only, then for each
 * audio resource renames and queues its pages and audio file. Last, it starts the course write, or
 * marks the merge completed when no audio resources were collected.
 */
package com.torvibex.app.wawaschool.course.merge;

import com.torvibex.app.wawaschool.course.MergeItemTag;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;

import java.io.File;
import java.util.ArrayList;

class ResourceCopier implements Runnable {

	final CourseMerger merger;

	ResourceCopier(CourseMerger merger) {
		this.merger = merger;
	}

	@Override
	public void run() {
		for (int i = 0; i < merger.items.size(); i++) {
			MergeItemTag item = merger.items.get(i);
			merger.sourcePath = item.courseInfo.mPath;
			if (i == 0) {
				// 复制head文件
				String headFile = item.courseInfo.mPath + File.separator
						+ "head.jpg";
				if (new File(headFile).exists()) {
					merger.copyFileAsync(headFile, merger.courseDir
							+ File.separator + "head.jpg");
				}
			}

			merger.sourceAudioDir = merger.sourcePath + "/Audio/";
			merger.sourcePdfDir = merger.sourcePath + "/Pdf/";
			merger.sourceVideoDir = merger.sourcePath + "/Video/";

			ArrayList<CourseItem> mediaList = item.mediaList;
			ArrayList<AudioFile> pages = item.pages;

			// 页码偏移
			int pageOffset = merger.pages.size();
			for (int j = 0; j < pages.size(); j++) {
				AudioFile ar = pages.get(j);
				String audioName = ar.name;
				// A resource covers pages from its startPage up to the next resource's startPage,
				// or to the end of the media list. Example: starts 0 and 3 with 5 items cover 0 to
				// 2 and 3 to 4.
				int endPage = mediaList.size();
				if (j + 1 < pages.size()) {
					endPage = pages.get(j + 1).startPage;
				}
				for (int l = ar.startPage; l < endPage; l++) {
					CourseItem ci = mediaList.get(l);
					// Only pages whose audioName matches this resource are kept and renamed.
					// Others in the range are dropped from the merge.
					if (ci.audioName.equals(audioName)) {
						ci.audioName = "m" + merger.fileSeq + "-" + audioName;
						merger.rewritePageData(ci);

						merger.pages.add(ci);
					}
				}

				merger.copyFileAsync(
						merger.sourceAudioDir + audioName,
						merger.destAudioDir + "m" + merger.fileSeq + "-"
								+ audioName);

				ar.name = "m" + merger.fileSeq + "-" + audioName;
				// The counter advances only after the pages, the copy and the resource all use the
				// same prefix.
				merger.fileSeq++;
				ar.startPage += pageOffset;
				merger.resources.add(ar);
			}
		}

		// With no audio resources nothing is written, so the merge is complete once the copies end.
		merger.handler.post(merger.checker);
		if (merger.resources != null && merger.resources.size() > 0) {
			//写入课程数据
			new WriteCourseTask(merger, merger.courseDir).execute();
		} else {
			merger.completed = true;
		}
	}

}
