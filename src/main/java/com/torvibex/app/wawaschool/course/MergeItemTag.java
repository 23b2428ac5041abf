/*
 * Per-item state for a course in the merge strip, kept as a view tag: course info, the two loader
 * lists, a thumbnail, the summed duration, and a loaded flag that starts false.
 */
package com.torvibex.app.wawaschool.course;

import android.graphics.Bitmap;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;

import java.util.ArrayList;

public class MergeItemTag {
    public LocalCourseInfo courseInfo;
    public ArrayList<AudioFile> pages;
    public ArrayList<CourseItem> mediaList;
    public Bitmap thumbnail;
    int totalDuration;
    boolean loaded;
    
    final MergeActivity activity;
    
    public MergeItemTag(MergeActivity activity) {
        this.activity = activity;
        
        loaded = false;
    }
}
