/*
 * Receives the push messages that the sync request loads, passed as an untyped object.
 */
package com.torvibex.app.wawaschool.common;

public interface MessagesCallback {
	void onMessagesLoaded(Object object);
}
