package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with a cancel and a confirm button; each button reports to its own listener. A null
 * title shows none.
 */
public class ContactsMessageDialog extends AlertDialog {

	public ContactsMessageDialog(Activity activity, String title, String message,
			String cancel, DialogInterface.OnClickListener cancelListener,
			String confirm, DialogInterface.OnClickListener confirmListener) {
		super(activity);
		if (title != null) {
			setTitle(title);
		}
		setMessage(message);
		setButton(BUTTON_NEGATIVE, cancel, cancelListener);
		setButton(BUTTON_POSITIVE, confirm, confirmListener);
	}
}
