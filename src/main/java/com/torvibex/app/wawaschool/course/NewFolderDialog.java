/*
 * Shows a prompt with a name field and cancel and confirm buttons for creating a folder. onCreate
 * inflates the layout and then wires the buttons. Each listener is handed the dialog, whose
 * package-visible name field and NewFolderConfirmCallback it can use.
 */
package com.torvibex.app.wawaschool.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lqwawa.apps.weike.R;

public class NewFolderDialog extends Dialog {
    Context mContext = null;

    /**
     * Supplied by the caller and kept for the confirm listener.
     */
    NewFolderConfirmCallback mConfirmCallback = null;
    EditText mNameEdit = null;

    private View mCancelBtn = null;
    private View mConfirmBtn = null;

    public NewFolderDialog(Context context, NewFolderConfirmCallback confirmCallback) {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mConfirmCallback = confirmCallback;
    }

    /**
     * Each button is wired only if the layout has it.
     */
    private void setupViews() {
        mNameEdit = (EditText)findViewById(R.id.name_edit);
        mCancelBtn = findViewById(R.id.cancel_btn);
        mConfirmBtn = findViewById(R.id.confirm_btn);

        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(new NewFolderCancelListener(this));
        }

        if (mConfirmBtn != null) {
            mConfirmBtn.setOnClickListener(new NewFolderConfirmListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newfolder_view);
        setupViews();
    }
}
