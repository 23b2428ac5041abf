package com.torvibex.app.wawaschool.slide;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Asks what an upload from the page editor is sent with: title, content and, for a long-term
 * homework, the start and end date ("yyyy-MM-dd", each picked in a date picker). Confirming goes
 * through UploadDialogClickListener, which checks the dates and hands title and content to the
 * DialogHandler.
 */
public class UploadDialog extends Dialog implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public interface DialogHandler {
        void onConfirm(String title, String content);
    }

    final Context mContext;
    final boolean mIsLongHomework;
    final DialogHandler mDialogHandler;
    final EditText mTitleEdit;
    final EditText mContentEdit;
    String startDateStr = null;
    String endDateStr = null;
    private TextView pickedDateView = null;

    public UploadDialog(Context context, String title, boolean isLongHomework, DialogHandler handler) {
        super(context);
        mContext = context;
        mIsLongHomework = isLongHomework;
        mDialogHandler = handler;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upload_dialog);
        mTitleEdit = (EditText) findViewById(R.id.title_edit);
        mTitleEdit.setText(title);
        mContentEdit = (EditText) findViewById(R.id.dscp_edit);
        if (isLongHomework) {
            findViewById(R.id.upload_dates).setVisibility(View.VISIBLE);
            findViewById(R.id.start_date).setOnClickListener(this);
            findViewById(R.id.end_date).setOnClickListener(this);
        }
        findViewById(R.id.confirm_btn).setOnClickListener(new UploadDialogClickListener(this));
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    /** Cancel closes the dialog; a date opens the date picker, starting at today. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            dismiss();
            return;
        }
        pickedDateView = (TextView) v;
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(mContext, this, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
        pickedDateView.setText(date);
        if (pickedDateView.getId() == R.id.start_date) {
            startDateStr = date;
        } else {
            endDateStr = date;
        }
    }
}
