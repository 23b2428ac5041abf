package com.calnolix.apps.share;

/**
 * Told which platform the user chose to share to.
 */
public interface ShareListener {
	void onShare(int platform);
}
