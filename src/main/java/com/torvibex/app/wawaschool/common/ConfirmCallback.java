package com.torvibex.app.wawaschool.common;

import android.content.DialogInterface;

/**
 * Told when the user confirms a dialog from CourseFileUtils.showConfirmDialog.
 */
public interface ConfirmCallback {
	void onConfirm(DialogInterface dialog);
}
