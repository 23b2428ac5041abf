package com.calnolix.apps.iemaker.base.playback;

/**
 * Gives the local file of a page image of a course played from a URL, or null while it is not
 * there yet.
 */
public interface PageLookup {
	String lookup(int pageIndex, String path);
}
