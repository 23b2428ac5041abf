/*
 * Creates a thumbnail file for one media item as a background task, then lowers the recorder's
 * shared pending-task count.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.res.DrawableRes;

import java.io.File;

class ThumbnailWriter implements Runnable {
    final LessonRecorder writer;
    private final String mediaPath;
    private final File thumbnailFile;

    ThumbnailWriter(LessonRecorder recorder, String mediaPath, File thumbnailFile) {
        this.writer = recorder;
        this.mediaPath = mediaPath;
        this.thumbnailFile = thumbnailFile;
    }

    @Override
    public void run() {
        Bitmap thumbnail;
        // The literal path "audio" marks an audio item, which gets a bundled drawable instead of a
        // thumbnail decoded from a media file.
        if (this.mediaPath.equals("audio")) {
            thumbnail = BitmapFactory.decodeResource(writer.context.getResources(),
                    DrawableRes.audio);
        } else {
            // The values 320 and 0 are passed as the two size arguments to decodeThumbnail.
            thumbnail = BaseUtils.decodeThumbnail(this.mediaPath, 320, 0);
        }
        // When decoding gives no bitmap, no file is written, but the count below is still lowered
        // so the save-completion polling can finish.
        if (thumbnail != null) {
            BaseUtils.saveBitmap(thumbnail, this.thumbnailFile.getPath(), 80);
        }
        // The count is decremented only while positive, so it never drops below zero.
        if (writer.pendingTasks > 0) {
            writer.pendingTasks--;
        }
    }
}
