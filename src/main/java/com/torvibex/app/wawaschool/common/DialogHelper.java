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
 * Builds and shows the app's dialogs for an activity.
 */
public class DialogHelper {
    private final Activity activity;

    private DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static DialogHelper with(Activity activity) {
        return new DialogHelper(activity);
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
}
