/*
 * Callback interface whose only method receives one AudioRecorderData at a time.
 */
package com.calnolix.apps.base.audioRecorder;

interface RecorderDataParseListener {
	void onOneRecorderDataParseFinish(AudioRecorderData recorderData);
}
