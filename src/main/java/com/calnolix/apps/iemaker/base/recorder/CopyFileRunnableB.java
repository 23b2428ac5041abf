/*
 * Copies one file from a source path to a target path as a background task. It then lowers the
 * recorder's shared pending-task count, which SaveCompletionCheck polls.
 */
package com.calnolix.apps.iemaker.base.recorder;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;

class CopyFileRunnableB implements Runnable {
    final LessonRecorder writer;
    private final String sourcePath;
    private final String targetPath;

    CopyFileRunnableB(LessonRecorder recorder, String sourcePath, String targetPath) {
        this.writer = recorder;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        BaseUtils.copyFile(new File(this.sourcePath), new File(this.targetPath));
        // The count is decremented only while positive, so it never drops below zero.
        if (writer.pendingTasks > 0) {
            writer.pendingTasks--;
        }
    }
}
