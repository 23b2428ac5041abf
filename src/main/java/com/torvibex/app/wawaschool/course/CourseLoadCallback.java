/*
 * Turns a finished course-index load into a MergeItemTag and sends it to the activity's message
 * handler as message 1. The tag carries the activity's current course, both loader lists, the
 * summed page duration and a thumbnail. Only a local load with at least one entry in getAudioList
 * reaches that path, and that path returns before hideLoading is called.
 */
package com.torvibex.app.wawaschool.course;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;
import com.calnolix.apps.iemaker.base.playback.loader.CourseIndexLoader;
import com.calnolix.apps.iemaker.base.playback.loader.ListLoadCallback;

import java.io.File;
import java.util.ArrayList;

class CourseLoadCallback implements ListLoadCallback {
    final MergeActivity activity;
    
    CourseLoadCallback(MergeActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onLoadFinished(CourseIndexLoader loader,
            String coursePath, boolean local) {
        // Only local loads with at least one page produce a tag; all others just close the
        // loading dialog.
        if (local) {
            ArrayList<AudioFile> pages = loader.getAudioList();
            ArrayList<CourseItem> mediaList = loader.getPageList();
            if (pages != null && pages.size() > 0) {
                MergeItemTag tag = new MergeItemTag(activity);
                tag.courseInfo = activity.currentCourse;
                tag.mediaList = mediaList;
                tag.pages = pages;

                AudioFile page = null;
                // Durations are summed into an int, and the cast narrows each running total, e.g.
                // entries of 1000 and 2500 give 3500.
                int totalDuration = 0;
                for (int i = 0; i < pages.size(); i++) {
                    page = pages.get(i);
                    totalDuration = (int) (totalDuration + page.duration);
                }
                tag.totalDuration = totalDuration;

                // Prefers head.jpg inside the course folder, passing the touch view's current
                // height to the decoder.
                Bitmap bitmap = BaseUtils.decodeBitmap(
                        tag.courseInfo.mPath + File.separator
                                + "head.jpg", 0,
                        activity.touchView.getHeight(), 0);
                if (bitmap != null) {
                    tag.thumbnail = bitmap;
                } else {
                    // Falls back to the bundled brand image whenever the decoder returns null.
                    tag.thumbnail = BitmapFactory.decodeResource(
                            activity.getResources(),
                            R.drawable.brand_big);
                }

                // message 1: a course item finished loading
                Message message = activity.messageHandler
                        .obtainMessage(1);
                message.obj = tag;
                activity.messageHandler.sendMessage(message);
                return;
            }
        }
        activity.hideLoading();
    }
}
