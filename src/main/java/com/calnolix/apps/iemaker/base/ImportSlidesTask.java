/*
 * Saves the SlideManager's pages to a target folder off the main thread, showing a progress dialog
 * while it runs, then ends the activity with RESULT_OK. The folder is the first execute argument.
 */
package com.calnolix.apps.iemaker.base;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.app.Activity;

class ImportSlidesTask extends AsyncTask<String, String, Void> {
    private ProgressDialog progressDialog = null;
    final SlideManager manager;

    ImportSlidesTask(SlideManager manager) {
        this.manager = manager;
    }

    protected Void importSlides(String... vals) {
        // execute must be given at least one string; vals[0] is the target folder.
        String targetFolder = vals[0];
        this.manager.savePagesTo(targetFolder);
        return null;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        // The result and finish follow the dismissal, so no dialog is left on a finishing
        // activity.
        this.manager.activity.setResult(Activity.RESULT_OK);
        this.manager.activity.finish();
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = BaseUtils.showProgressDialog(this.manager.activity, null);
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(String... targets) {
        return importSlides(targets);
    }
}
