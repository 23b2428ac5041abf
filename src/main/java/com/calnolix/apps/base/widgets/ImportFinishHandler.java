/*
 * Delivers import results to the dialog: what 0 passes the FileItem in obj to onImportFinish, and
 * other codes are ignored.
 */
package com.calnolix.apps.base.widgets;

import android.os.Handler;
import android.os.Message;

import com.calnolix.apps.base.FileItem;

class ImportFinishHandler extends Handler {
	final ImportDialog dialog;
	ImportFinishHandler(ImportDialog dialog) {
		this.dialog = dialog;
	}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: dialog.onImportFinish((FileItem) msg.obj); break;
			default: break;
			}
			super.handleMessage(msg);
		}
	}
