/*
 * Polls until the recorder's pending copy and thumbnail tasks reach zero. It then shuts down and
 * drops the executor, and if the project is already saved it closes the saving dialog and sends
 * the update message.
 */
package com.calnolix.apps.iemaker.base.recorder;

class SaveCompletionCheck implements Runnable {
    final LessonRecorder writer;

    SaveCompletionCheck(LessonRecorder recorder) {
        this.writer = recorder;
    }

    @Override
    public void run() {
        if (writer.pendingTasks > 0) {
            // The recorder's progressUpdater is re-posted so the count is checked again 500 ms
            // later.
            writer.handler.postDelayed(writer.progressUpdater, 500L);
        } else {
            // keepRecording tells SaveProjectTask's onSaveDone that the pending tasks are
            // finished.
            writer.keepRecording = true;
            writer.executor.shutdown();
            writer.executor = null;
            if (writer.saved) {
                if (writer.savingDialog != null) {
                    writer.savingDialog.dismiss();
                    writer.savingDialog = null;
                }
                if (writer.notifyOnSave) {
                    writer.sendUpdateMessage();
                }
            }
        }
    }
}
