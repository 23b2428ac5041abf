/*
 * Adds to the single-input dialog a second text box for a description, with its own hint and
 * starting text. ContactsInputBoxDialog still sets up the title, the first box and the buttons.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.lqwawa.apps.weike.R;

/**
 * A ContactsInputBoxDialog with a second box, for a description.
 */
public class ContactsDoubleInputBoxDialog extends ContactsInputBoxDialog {
	public ContactsDoubleInputBoxDialog(Context context, String title, String text, String hint,
			String description, String descriptionHint, String leftText,
			DialogInterface.OnClickListener leftListener, String rightText,
			DialogInterface.OnClickListener rightListener) {
		super(context, title, text, hint, leftText, leftListener, rightText, rightListener);
		// This lookup works only after the super constructor has set the content view. The
		// description box is then made visible, since the base dialogs do not show it.
		EditText descriptionView = (EditText) findViewById(R.id.contacts_dialog_description);
		descriptionView.setVisibility(View.VISIBLE);
		descriptionView.setHint(descriptionHint);
		descriptionView.setText(description);
	}
}
