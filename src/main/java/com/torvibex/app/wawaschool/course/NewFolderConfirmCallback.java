package com.torvibex.app.wawaschool.course;

/**
 * Receives the name typed into NewFolderDialog when the user confirms it.
 */
public interface NewFolderConfirmCallback {
	void onConfirm(String name);
}
