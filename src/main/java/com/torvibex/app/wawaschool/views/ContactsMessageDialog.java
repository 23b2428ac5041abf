/*
 * Builds a dialog without a window title from the contacts_dialog layout, with an optional title
 * row, an optional message and two buttons. Each button passes this dialog and BUTTON_NEGATIVE
 * (left) or BUTTON_POSITIVE (right) to its listener, so one listener can serve both buttons.
 * Subclasses look up and show their extra views after this constructor has set the content view.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

/**
 * A dialog with an optional title, a message and two buttons (left and right), each with its
 * listener; a button without a listener only closes the dialog.
 */
public class ContactsMessageDialog extends Dialog {

	public ContactsMessageDialog(Context context, String title, String message, String leftText,
			DialogInterface.OnClickListener leftListener, String rightText,
			DialogInterface.OnClickListener rightListener) {
		super(context);
		// Window features must be requested before content is added, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contacts_dialog);
		TextView titleView = (TextView) findViewById(R.id.contacts_dialog_title);
		titleView.setText(title);
		// A null or empty title hides the title row altogether.
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		// A null message leaves the message view as the layout has it, while an empty string still
		// makes it visible.
		if (message != null) {
			TextView messageView = (TextView) findViewById(R.id.contacts_dialog_message);
			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		}
		setButton(R.id.contacts_dialog_left_btn, leftText, leftListener, DialogInterface.BUTTON_NEGATIVE);
		setButton(R.id.contacts_dialog_right_btn, rightText, rightListener, DialogInterface.BUTTON_POSITIVE);
	}

	private void setButton(int id, String text, final DialogInterface.OnClickListener listener,
			final int which) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A button with a listener leaves dismissing to that listener; one without a
				// listener just closes the dialog.
				if (listener != null) {
					listener.onClick(ContactsMessageDialog.this, which);
				} else {
					dismiss();
				}
			}
		});
	}
}
