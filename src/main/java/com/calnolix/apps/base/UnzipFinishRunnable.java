/*
 * Runs on the UI thread after an unzip finishes. It points the SlideManager at the extracted
 * folder, loads its head image, and then clears the dirty flag.
 */
package com.calnolix.apps.base;

/** Runnable that handles unzip completion on UI thread */
class UnzipFinishRunnable implements Runnable {
    final UnzipRunnable unzipTask;
    
    UnzipFinishRunnable(UnzipRunnable task) {
        this.unzipTask = task;
    }
    
    @Override
    public void run() {
        unzipTask.owner.folderPath = unzipTask.targetDir;
        unzipTask.owner.loadHeadImage();
        unzipTask.owner.dirty = false;
    }
    
}
