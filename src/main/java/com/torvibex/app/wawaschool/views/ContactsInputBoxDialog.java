package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.lqwawa.apps.weike.R;

/**
 * A ContactsMessageDialog that asks for one line of text: the title, the text to start with and
 * its hint; the button listeners read what was typed with getInputText.
 */
public class ContactsInputBoxDialog extends ContactsMessageDialog {
	private final EditText inputView;

	public ContactsInputBoxDialog(Context context, String title, String text, String hint,
			String leftText, DialogInterface.OnClickListener leftListener, String rightText,
			DialogInterface.OnClickListener rightListener) {
		super(context, title, null, leftText, leftListener, rightText, rightListener);
		inputView = (EditText) findViewById(R.id.contacts_dialog_input);
		inputView.setVisibility(View.VISIBLE);
		inputView.setHint(hint);
		inputView.setText(text);
	}

	public String getInputText() {
		return inputView.getText().toString().trim();
	}
}
