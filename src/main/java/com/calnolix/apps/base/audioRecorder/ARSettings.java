/*
 * Logs to Android info level only while the static DEBUG flag is on, putting every message under
 * one shared tag with the caller's tag in front.
 */
package com.calnolix.apps.base.audioRecorder;

import android.util.Log;

public class ARSettings {
	
	private final static String TAG = "AudioRecorder";
	public static final String SAVE_XML_NAME = "audioRecorder.xml";
	public static boolean DEBUG = true;
	
	public static void log(String tag, String s) {
		if (DEBUG) {
			Log.i(TAG, tag + "---->----" + s);
		}
	}
}
