/*
 * Parses the reader's recorder XML file in the background. Then, on the UI thread, it hands the
 * Boolean outcome and the reader's mAudioRecorderDatas list to mParseFinishListener when one is
 * set.
 */
package com.calnolix.apps.base.audioRecorder;

import android.os.AsyncTask;

class XmlParseTask extends AsyncTask<Void, Void, Boolean> {
	final XmlReader reader;
	
	XmlParseTask(XmlReader reader) {
		super();
		this.reader = reader;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return reader.parseFile(reader.mRecorderXmlFile);
	}
	
	@Override
    protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
    	if(reader.mParseFinishListener != null) {
    		reader.mParseFinishListener.onParseFinish(result, reader.mAudioRecorderDatas);
    	}	
    }
}
