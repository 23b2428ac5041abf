package com.torvibex.app.wawaschool.course;

/**
 * Receives the new name typed into RenameDialog when the user confirms it.
 */
public interface RenameConfirmCallback {
	void onConfirm(String name);
}
