package com.calnolix.apps.share;

/**
 * Told which share target the user picked (0 WeChat, 1 WeChat moments, 2 QQ, 3 QZone, 4 in-app).
 */
public interface ShareListener {
	void onShare(int type);
}
