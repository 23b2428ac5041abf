/*
 * Handles a pick from the audio dialog. The dialog is dismissed, and if the chosen path names an
 * existing file, a SaveAudioTask copies it to the recorder's save path.
 */
package com.calnolix.apps.base.audioRecorder;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog.AudioItemClickCallback;

import java.io.File;

class AudioPickClickListener implements AudioItemClickCallback {
	final AudioRecorder recorder;
	
	AudioPickClickListener(AudioRecorder recorder){
		super();
		this.recorder = recorder;
	}
	
	@Override
	public void onClick(Dialog dialog, String path, int filetype) {
		if (dialog != null)
			dialog.dismiss();
		File recordFile = new File(path);
		// filetype is not used, and a path with no file behind it only closes the dialog.
		if (recordFile.exists())
			new SaveAudioTask(recorder).execute(path);
	}
}
