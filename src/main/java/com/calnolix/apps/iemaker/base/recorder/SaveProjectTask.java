/*
 * Saves a recording session off the UI thread. It totals the audio track durations, writes the
 * course index through the recorder's cache, and may rename the session directory to a new path.
 * The result goes to the event listener if one is set, otherwise to the handler as message 507.
 * Closing the saving dialog is shared with SaveCompletionCheck: this task closes it only if
 * keepRecording is already set, and that check closes it only once saved is true, so whichever
 * finishes second does it.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.io.File;

class SaveProjectTask extends AsyncTask<Void, Void, Void> {
    final LessonRecorder writer;
    String newPath = null;
    String knowledge = null;
    String description = null;

    public SaveProjectTask(LessonRecorder recorder, String newPath, String knowledge, String description) {
        this.writer = recorder;
        this.newPath = newPath;
        this.knowledge = knowledge;
        this.description = description;
    }

    protected Void writeFile(Void... voidArr) {
        BaseUtils.log("writeFileTask", "writeFileTask start");
        // The total is the sum of every track's duration, e.g. tracks of 3000 and 4500 give 7500.
        // The same total goes to the cache, the album property and the callback.
        long j = 0;
        for (int i = 0; i < writer.audioTracks.size(); i++) {
            j += writer.audioTracks.get(i).duration;
        }
        writer.cache.save(writer.sessionName, writer.pageEvents, writer.audioTracks, j, this.knowledge, this.description);
        NormalProperty album = new NormalProperty(writer.sessionDir, writer.sessionName, null, j, System.currentTimeMillis());
        String pathAndName = writer.rootDir;
        if (!TextUtils.isEmpty(this.newPath)) {
            File file;
            File file2;
            // Trailing separators are trimmed from both paths so that "/a/b/" and "/a/b" compare
            // as equal and no rename is attempted.
            if (this.newPath.endsWith(File.separator)) {
                this.newPath = this.newPath.substring(0, this.newPath.length() - 1);
            }
            if (writer.sessionDir.endsWith(File.separator)) {
                writer.sessionDir = writer.sessionDir.substring(0, writer.sessionDir.length() - 1);
            }
            // Renames only when the target differs. album.path takes the new path once the rename
            // succeeds.
            if (!writer.sessionDir.equals(this.newPath)) {
                file = new File(writer.sessionDir);
                file2 = new File(this.newPath);
                if (file.renameTo(file2)) {
                    album.path = this.newPath;
                    pathAndName = file2.getParent();
                } else {
                    // When the rename fails, newPath falls back to the unchanged session
                    // directory, so the callback receives the directory that still holds the
                    // files.
                    this.newPath = writer.sessionDir;
                }
            }
        }
        // A listener replaces the handler message. When no new path was given, the listener
        // receives that empty or null newPath as it came in.
        if (writer.eventListener != null) {
            writer.eventListener.onSaved(this.newPath, writer.sessionName, j, System.currentTimeMillis());
        } else {
            Message message = new Message();
            message.what = 507;
            message.obj = album;
            writer.handler.sendMessage(message);
        }
        // Set last, after the callback or message, so SaveCompletionCheck closes the dialog only
        // once saving has finished.
        writer.saved = true;
        return null;
    }

    protected void onSaveDone(Void voidR) {
        super.onPostExecute(voidR);
        // Runs on the UI thread after writeFile. If the pending-task check has not finished yet,
        // the dialog stays open for SaveCompletionCheck to close.
        if (writer.keepRecording && writer.savingDialog != null) {
            writer.savingDialog.dismiss();
            writer.savingDialog = null;
            if (writer.notifyOnSave) {
                writer.sendUpdateMessage();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // All background work is in writeFile, and onPostExecute forwards to onSaveDone.
        return writeFile(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onSaveDone(result);
    }
}
