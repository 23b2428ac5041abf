/*
 * Posts a map of files to a fixed upload endpoint on a background thread and hands the parsed
 * reply to the owning SlideActivity. onPreExecute asks the activity to show its loading dialog,
 * and doInBackground calls FileApi.postFile. onPostExecute and onCancelled both clear the
 * activity's uploadTask field and dismiss the dialog. A non-null reply is parsed with fastjson
 * into UploadCHWResult and passed to handleUploadResult. A null reply, which is also what an
 * IOException during the post produces, shows an upload-failed toast instead.
 */
package com.torvibex.app.wawaschool.slide;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.net.FileApi;
import com.lqwawa.apps.weike.R;

import java.io.File;
import java.io.IOException;
import java.util.Map;

class FileUploadTask extends AsyncTask<Void, Void, String> {

    private String UPLOAD_URL = "http://file.edu-service.example/Files/Upload/Upload.aspx?ID=YOUR_UPLOAD_ID&token=1&flag=zip";
    private Map<String, File> files;

    final SlideActivity activity;

    public FileUploadTask(SlideActivity activity, Map<String, File> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        String result = null;
        try {
            result = FileApi.postFile(UPLOAD_URL, files);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.log("postFile", result);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Both the finish path and the cancel path reset this field, so the activity's reference
        // does not outlive the task.
        activity.uploadTask = null;
        activity.dismissLoadingDialog();
        if (result != null) {
            UploadCHWResult uploadResult = JSON.parseObject(result,
                    UploadCHWResult.class);
            activity.handleUploadResult(uploadResult);
        } else {
            Toast.makeText(activity, R.string.upload_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoadingDialog();
    }

    @Override
    protected void  onCancelled() {
        super.onCancelled();
        activity.uploadTask = null;
        activity.dismissLoadingDialog();
    }


}
