/*
 * Copies a chosen audio file to the recorder's save path off the UI thread. onPreExecute shows a
 * progress dialog, doInBackground copies the first path parameter to recorder.mData.mSavePath
 * through SlideUtils.copyFile, and onPostExecute dismisses the dialog and sets state 2.
 */
package com.calnolix.apps.base.audioRecorder;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.calnolix.apps.base.SlideUtils;

import java.io.File;

class SaveAudioTask extends AsyncTask<String, Void, Void> {
	final AudioRecorder recorder;
	private ProgressDialog progressDialog = null;
	
	SaveAudioTask(AudioRecorder recorder) {
		super();
		this.recorder = recorder;
	}
	
	protected Void copyToSavePath(String... params) {
		// With no parameters nothing is copied, yet onPostExecute still dismisses the dialog and
		// changes the state to 2.
		if(params != null && params.length > 0)
			SlideUtils.copyFile(new File(params[0]), new File(recorder.mData.mSavePath));
		return null;
	}
	
	protected void finishSave(Void result) {
		super.onPostExecute(result);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		recorder.changeState(2);
	}
	
	@Override
	protected Void doInBackground(String... params) {
		return copyToSavePath(params);
	}
	
	@Override
	protected void onPostExecute(Void result){
		finishSave(result);
	}
	
	@Override
	protected void onPreExecute() {
		if (progressDialog == null)
			progressDialog = SlideUtils.showProgressDialog(recorder.mContext, null);
		super.onPreExecute();
	}
}
