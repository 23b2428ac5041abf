package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

/**
 * Builds and shows the app's dialogs for an activity: loading and warning dialogs.
 */
public class DialogHelper {
    private final Activity activity;

    private DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static DialogHelper with(Activity activity) {
        return new DialogHelper(activity);
    }

    public static DialogHelper getInstance(Activity activity) {
        return with(activity);
    }

    public static DialogHelper createLoadingDialog(Activity activity) {
        return with(activity);
    }

    public static DialogHelper warning(Activity activity) {
        return with(activity);
    }

    /**
     * Shows a loading dialog as showLoadingDialog does.
     */
    public LoadingDialog create(int contentResId) {
        return showLoadingDialog(contentResId);
    }

    /**
     * Shows a warning dialog with cancel and confirm buttons; the caller sets its text and the
     * listener of the buttons (ids R.id.cancel and R.id.confirm).
     */
    public WarningDialog createWarningDialog() {
        WarningDialog dialog = new WarningDialog(activity);
        dialog.show();
        return dialog;
    }

    public WarningDialog build() {
        return createWarningDialog();
    }

    /**
     * Shows a loading dialog; contentResId is the text under the spinner, 0 for none.
     */
    public LoadingDialog showLoadingDialog(int contentResId) {
        LoadingDialog dialog = new LoadingDialog(activity);
        if (contentResId != 0) {
            dialog.setContent(activity.getString(contentResId));
        }
        dialog.show();
        return dialog;
    }

    /**
     * A spinner with an optional line of text, shown while work runs.
     */
    public static class LoadingDialog extends Dialog {
        private final TextView contentView;

        public LoadingDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.loading_dialog);
            contentView = (TextView) findViewById(R.id.loading_content);
            setContent(null);
        }

        public void setContent(String content) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A question with cancel and confirm buttons, both reported to one click listener.
     */
    public static class WarningDialog extends Dialog {
        private final TextView contentView;

        public WarningDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.warning_dialog);
            contentView = (TextView) findViewById(R.id.warning_content);
        }

        public void setContent(String content) {
            contentView.setText(content);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            findViewById(R.id.cancel).setOnClickListener(listener);
            findViewById(R.id.confirm).setOnClickListener(listener);
        }
    }
}
