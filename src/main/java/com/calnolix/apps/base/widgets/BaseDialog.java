package com.calnolix.apps.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.widget.PositiveButtonListener;
import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.ViewIds;

/**
 * A message with a positive button; the button calls its listener, if any, and closes the dialog.
 */
public class BaseDialog extends Dialog {
	public DialogInterface.OnClickListener mPositiveButtonListener = null;

	public BaseDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.slide_dialog_view);
	}

	public void setMessage(String message) {
		((TextView) findViewById(ViewIds.msg)).setText(message);
	}

	public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		TextView button = (TextView) findViewById(ViewIds.positive_btn);
		button.setText(textId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new PositiveButtonListener(this));
		mPositiveButtonListener = listener;
	}
}
