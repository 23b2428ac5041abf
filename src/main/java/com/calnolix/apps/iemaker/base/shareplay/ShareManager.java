package com.calnolix.apps.iemaker.base.shareplay;

import android.content.Context;
import android.os.Handler;

/**
 * The link to a shared screen (a classroom display that plays a course's room). A plain stand-in
 * for that device link: no display is ever connected here, so getConnection and
 * getConnectedReceiver answer null and the callers say so to the user.
 */
public class ShareManager {
	private static ShareManager instance;

	private ShareManager() {
	}

	public static synchronized ShareManager getInstance(Context context, Handler handler) {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	/** The connection to the display, or null when none is connected. */
	public Object getConnection() {
		return null;
	}

	public Object getConnectedReceiver() {
		return getConnection();
	}

	/** Plays the course room on the connected display. */
	public void play(String roomId) {
	}
}
