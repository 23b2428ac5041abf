/*
 * Saves the current slide on a background thread, then routes the result according to how the
 * activity was opened. onPreExecute shows a progress dialog and calls onSaveStarted.
 * doInBackground calls saveSlide with the title and the activity's savePath, and it also builds
 * DraftData from the result. onPostExecute dismisses the dialog and then takes one of three
 * routes: it returns the result to the caller, opens PublishResourceActivity, or calls
 * onSaveFinished.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.torvibex.app.wawaschool.PublishResourceActivity;
import com.torvibex.app.wawaschool.db.DraftData;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.base.SlideUtils;

class SlideSaveTask extends AsyncTask<Void, Integer, SlideEditResult> {

    final SlideActivity activity;
    String title = null;
    private ProgressDialog progressDialog = null; // 保存时的弹出框

    private DraftData draftData = null;

    public SlideSaveTask(SlideActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    protected SlideEditResult doInBackground(Void... params) {
        SlideEditResult result = activity.saveSlide(title, activity.savePath);
        // DraftData is built here on the worker thread and read only in the publish branch of
        // onPostExecute, which AsyncTask runs after this method returns.
        draftData = activity.createDraftData(result);
        return result;
    }

    @Override
    protected void onPostExecute(SlideEditResult result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // For openMode 8 or 9, the SlideEditResult goes back to the starting activity as the
        // serializable extra "edit_result" with RESULT_OK, and this activity closes.
        if (activity.openMode == 8 || activity.openMode == 9) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("edit_result", result);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (activity.openMode == 5 && activity.publishAfterSave) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("draftData", draftData);
            bundle.putInt("SourceType", 6);
            bundle.putString("dataTitle", draftData.getTitle());
            bundle.putString("dataDesc", draftData.getContent());
            bundle.putInt("from", 1);
            bundle.putBoolean("modified", true);
            Intent intent = new Intent(activity, PublishResourceActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // 保存
            activity.onSaveFinished(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String msg = activity.getString(R.string.save);
        progressDialog = SlideUtils.showProgressDialog(activity,//
                msg);// 弹出保存对话框
        activity.onSaveStarted();
    }
}
