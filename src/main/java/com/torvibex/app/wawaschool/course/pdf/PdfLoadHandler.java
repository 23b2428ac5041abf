/*
 * Handles message 0 from the render thread, where arg1 is the page count and arg2 a status. A zero
 * count with status 1 asks for a password, a zero count with status -1 gives up, and any other
 * result converts the pages. Each outcome except the password prompt sends message 0 to
 * resultHandler.
 */
package com.torvibex.app.wawaschool.course.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.lqwawa.apps.weike.R;

class PdfLoadHandler extends Handler {
	private final Activity activity;
	private final Handler resultHandler;
	private final String filePath;
	private final ProgressDialog progressDialog;
	
	PdfLoadHandler(android.app.Activity activity, Handler resultHandler, String filePath, ProgressDialog progress) {  
		this.activity = activity;
		this.resultHandler = resultHandler;
		this.filePath = filePath;
		this.progressDialog = progress;
    }  

	@Override
	public void handleMessage(android.os.Message msg) {        	
		switch (msg.what) {
		case 0:
			// document loaded
			PdfConverter.pageCount = msg.arg1;
			int status = msg.arg2;

			// in case of invalid password, request it and try again
			if (PdfConverter.pageCount == 0 && status == 1) {
				// create password prompt dialog
				AlertDialog.Builder ad = new AlertDialog.Builder(activity)
						.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.pdf_alert_pass);
				ad.setView(
						activity.getLayoutInflater().inflate(R.layout.pdf_password, null))
				.setPositiveButton(R.string.confirm, new PdfPasswordListener(this))
				.setNegativeButton(R.string.cancel,
						new PdfCancelListener(this, progressDialog)).show().setCancelable(false);
			}
			// in case of other unknown errors, quit
			else if (PdfConverter.pageCount == 0 && status == -1) {
				// No obj is attached, so the caller gets the success code with a null obj.
				resultHandler.sendEmptyMessage(0);
			}
			// otherwise proceed normally
			else {
				// A zero count with any other status also lands here. convertToImages then renders
				// nothing and returns null.
				LocalCourseInfo courseInfo = PdfConverter.convertToImages(activity, filePath, progressDialog);
				Message message = new Message();
				message.what = 0;
				message.obj = courseInfo;
				resultHandler.sendMessage(message);
			}
			break;
		}
	}
};
