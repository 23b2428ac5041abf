package com.torvibex.app.wawaschool.course;

/**
 * Receives the row checked in SingleChoiceDialog when the user confirms it.
 */
public interface ConfirmCallback {
	void onConfirm(int position);
}
