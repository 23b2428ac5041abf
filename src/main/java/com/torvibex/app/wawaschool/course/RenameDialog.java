/*
 * Shows a name prompt that reuses the new-folder layout, retitled for renaming, and returns the
 * result through RenameConfirmCallback. onCreate inflates the layout and wires the buttons. It
 * then fills in the old name with the cursor at its end. showForCopy reuses the same dialog for a
 * copy prompt by changing its texts after showing it.
 */
package com.torvibex.app.wawaschool.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

public class RenameDialog extends Dialog {
    Context mContext = null;

    RenameConfirmCallback mConfirmCallback = null;

    private String  mOldName = null;
    EditText mNameEdit = null;

    private View mCancelBtn = null;
    private View mConfirmBtn = null;

    private TextView mDialogTitle = null;
    private TextView mEditTitle = null;

    public RenameDialog(Context context, String oldName, RenameConfirmCallback confirmCallback) {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mConfirmCallback = confirmCallback;
        mOldName = oldName;
    }

    private void setupViews() {
        mNameEdit = (EditText)findViewById(R.id.name_edit);
        mCancelBtn = findViewById(R.id.cancel_btn);
        mConfirmBtn = findViewById(R.id.confirm_btn);

        // Each label and button is set only if the layout has it.
        mDialogTitle = (TextView) findViewById(R.id.view_title);
        mEditTitle = (TextView) findViewById(R.id.edit_title);

        if (mDialogTitle != null) {
            mDialogTitle.setText(R.string.rename);
        }

        if (mEditTitle != null) {
            mEditTitle.setText(R.string.course_name);
        }

        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(new RenameCancelListener(this));
        }

        if (mConfirmBtn != null) {
            mConfirmBtn.setOnClickListener(new RenameConfirmListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newfolder_view);
        setupViews();

        // Runs after setupViews, because mNameEdit is looked up there. For example, the old name
        // "abc" puts the cursor at position 3.
        mNameEdit.setText(mOldName);
        if (!TextUtils.isEmpty(mOldName)) {
            mNameEdit.setSelection(mOldName.length());
        }
    }

    public void showForCopy() {
        // show must run first, since the first show calls onCreate, which looks up the labels and
        // sets the rename texts. The copy texts set afterwards replace them.
        super.show();
        mDialogTitle.setText(R.string.copy);
        mEditTitle.setText(R.string.file_exist_copy);
    }
}
