package com.torvibex.app.wawaschool.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks a question with an optional title and two buttons: the negative (left) and the positive
 * (right) one, each with its own click listener; a click also closes the dialog.
 */
public class ContactsMessageDialog extends AlertDialog {

    public ContactsMessageDialog(Context context, String title, String message,
            String negativeText, DialogInterface.OnClickListener negativeListener,
            String positiveText, DialogInterface.OnClickListener positiveListener) {
        super(context);
        if (title != null) {
            setTitle(title);
        }
        setMessage(message);
        setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
        setButton(BUTTON_POSITIVE, positiveText, positiveListener);
    }
}
