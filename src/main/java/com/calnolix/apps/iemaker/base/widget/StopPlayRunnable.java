/*
 * The share timer task posts this so the dialog's stopMediaPlay runs on the handler's thread.
 */
package com.calnolix.apps.iemaker.base.widget;

class StopPlayRunnable implements Runnable {

	StopPlayRunnable(ShareProgressTask task) {
		this.task = task;
	}

	final ShareProgressTask task;
	
	@Override
	public void run() {

		task.dialog.stopMediaPlay();
	}
}
