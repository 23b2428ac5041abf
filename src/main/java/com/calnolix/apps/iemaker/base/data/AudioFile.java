package com.calnolix.apps.iemaker.base.data;

/**
 * One audio track of a course: its file name under Audio/, its path or URL when known, its
 * length in ms and the index of the first course event recorded on it.
 */
public class AudioFile {
	public String name = null;
	public String path = null;
	public long duration = 0;
	public int startPage = 0;

	public AudioFile() {
	}

	public AudioFile(AudioFile file) {
		name = file.name;
		path = file.path;
		duration = file.duration;
		startPage = file.startPage;
	}
}
