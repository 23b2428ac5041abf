/*
 * Returns the text after the last '/', e.g. "rec/a.m4a" gives "a.m4a"; null input or a path
 * without '/' gives null.
 */
package com.calnolix.apps.base.audioRecorder;

public class Util {
	public static String getFileTitle(String path) {
		String title = null;
		if (path != null) {
			int lastSplash = path.lastIndexOf('/');
			if (lastSplash >= 0) {
				title = path.substring(lastSplash + 1, path.length());
			}
		}
		return title;
	}

}
