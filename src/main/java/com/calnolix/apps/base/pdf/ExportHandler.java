/*
 * Receives the render thread's status on its own thread and picks the next step: ask for a
 * password, report failure, or export all pages. A what-0 message carries the page count in arg1
 * and an error code in arg2. The count is stored in PdfPageExporter.pageCount2 before exportPages
 * reads it. resultHandler always gets what 0, with the output directory in obj only when
 * exporting.
 */
package com.calnolix.apps.base.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.StringIds;

class ExportHandler extends Handler {
	private final Activity activity;
	private final ProgressDialog progressDialog;
	private final Handler resultHandler;
	private final String filePath;

	ExportHandler(Activity activity, Handler handler, String filePath, ProgressDialog progress) {
		this.activity = activity;
		this.resultHandler = handler;
		this.filePath = filePath;
		this.progressDialog = progress;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			PdfPageExporter.pageCount2 = msg.arg1;
			int errCode = msg.arg2;
			
			// A count of 0 with code 1 means the document is locked; confirming the non-cancelable
			// dialog sends the password to the render thread, which reports here again.
			if(PdfPageExporter.pageCount2 == 0 && errCode == 1) {
				
				new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(StringIds.pdf_alert_pass)
					.setView(activity.getLayoutInflater().inflate(LayoutIds.pdf_password, null))
					.setPositiveButton(StringIds.confirm, new PasswordConfirmListener(this))
					.setNegativeButton(StringIds.cancel, new PasswordCancelListener(this, progressDialog))
					.show().setCancelable(false);
			}else if(PdfPageExporter.pageCount2 == 0 && errCode == -1){
					// Code -1 means the document could not be opened or checked; the message has
					// no obj.
					resultHandler.sendEmptyMessage(0);
			}else {
				// Renders and saves every page synchronously on this handler's thread.
				String dir = PdfPageExporter.exportPages(activity, filePath, progressDialog);
				Message m = new Message();
				m.what = 0;
				m.obj = dir;
				resultHandler.sendMessage(m);
			}
			break;
		default:
			break;
		}
	}
	
}
