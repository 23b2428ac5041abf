/*
 * Reusable background upload of a file map to the fixed upload endpoint, which reports the parsed
 * UploadCHWResult to a PublishCallback. Unlike FileUploadTask, it keeps its own LoadingDialog and
 * works with any Activity. The showLoading flag is true unless the five-argument constructor sets
 * it. It decides whether onPreExecute shows a dialog and whether onPostExecute and onCancelled
 * dismiss one. The callback receives null when the post fails or returns no body, so callers must
 * handle a null result.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.net.FileApi;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class UploadTask extends AsyncTask<Void, Void, String> {

    private String UPLOAD_URL = "http://file.edu-service.example/Files/Upload/Upload.aspx?ID=YOUR_UPLOAD_ID&token=1&flag=zip";
    private Map<String, File> files;
    private Activity activity = null;
    private LoadingDialog loadingDialog = null;
    private PublishCallback callback = null;
    private boolean showLoading = true;
    private String loadingContent;

    public UploadTask(Activity activity, Map<String, File> files, PublishCallback callback) {
        this.files = files;
        this.activity = activity;
        this.callback = callback;
    }

    public UploadTask(Activity activity, Map<String, File> files, PublishCallback callback, boolean showLoading,
                      String loadingContent) {
        this.files = files;
        this.activity = activity;
        this.callback = callback;
        this.showLoading = showLoading;
        this.loadingContent = loadingContent;
    }

    /**
     * Returns the tracked dialog while it is still showing, so repeated calls do not stack
     * dialogs. Otherwise a new one is created and stored for dismissLoadingDialog.
     */
    public Dialog showLoadingDialog(Activity activity) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return loadingDialog;
        }

        loadingDialog = DialogHelper.with(activity)
                .showLoadingDialog(0);
        return loadingDialog;
    }

    /**
     * 显示带加载内容的加载对话框
     */
    public Dialog showLoadingDialogWithContent(Activity activity,
                                               String content, boolean cancelable) {
        // The cast holds because showLoadingDialog only ever returns the LoadingDialog field.
        // Content and cancelable are applied to whichever dialog comes back, including one that
        // was already showing.
        Dialog dlg = showLoadingDialog(activity);
        ((LoadingDialog) dlg).setContent(content);
        dlg.setCancelable(cancelable);
        return dlg;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        String result = null;
        try {
            // An IOException is printed and leaves result null, which onPostExecute passes on as a
            // null UploadCHWResult.
            result = FileApi.postFile(UPLOAD_URL, files);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.log("postFile", result);
        return result;

    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (showLoading) {
            dismissLoadingDialog();
        }
        // Only a non-null body is parsed. A null body still reaches the callback, as null, rather
        // than skipping it.
        UploadCHWResult uploadResult = null;
        if (result != null) {
            uploadResult = JSON.parseObject(result,
                    UploadCHWResult.class);
        }
        if (callback != null) {
            callback.onUploadResult(uploadResult);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showLoading) {
            // A non-empty loadingContent shows a cancelable dialog with that text; null or ""
            // falls back to the plain dialog.
            if (!TextUtils.isEmpty(loadingContent)) {
                showLoadingDialogWithContent(activity, loadingContent, true);
            } else {
                showLoadingDialog(activity);
            }
        }
    }

    @Override
    protected void  onCancelled() {
        super.onCancelled();
        if (showLoading) {
            dismissLoadingDialog();
        }
    }

}
