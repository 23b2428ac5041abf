/*
 * Runs the splitter's pipeline as an AsyncTask. A progress dialog is shown on the UI thread, and
 * the page spans, sections, folders, exported files and course data are produced in the
 * background. The dialog is closed on completion or cancellation, and a toast is shown when
 * splitting failed.
 */
package com.calnolix.apps.iemaker.base.section;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.PageSpan;
import com.calnolix.apps.res.StringResource;

import java.util.ArrayList;

//异步处理课程拆分任务
class SplitTask extends AsyncTask<Void, Void, Boolean> {
	final SectionSplitter owner;
	ProgressDialog progressDialog = null;
	ArrayList items = null;
	ArrayList audioFiles = null;
  
	public SplitTask(SectionSplitter owner, ArrayList items, ArrayList audioFiles) {
		this.owner = owner;
		this.items = items;
		this.audioFiles = audioFiles;
		
		owner.sections = null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = BaseUtils.showProgressDialog(owner.activity, null);
	}

	//异步任务1
	protected Boolean doSplit(Void... params) {
		// Splitting needs at least two spans; with fewer, nothing is written and false is
		// returned. On success, the owner's handler, if set, gets message 2000.
		boolean ok = false;
		ArrayList<PageSpan> tmp = owner.buildPageSpans(items, audioFiles);
		if (tmp != null && tmp.size() > 1) {
			owner.sections = owner.buildSections(items, audioFiles, tmp);
			if (owner.sections != null && owner.sections.size() > 0) {
				owner.createDirs(owner.name);
				owner.exportSections();
				owner.renderThumbnails();
				if (owner.handler != null) {
					owner.handler.sendEmptyMessage(2000);
				}
				ok = true;
			}
		}
		if (!ok) {
			BaseUtils.log("curSection", "cutend");
		}
		return ok;
	}

	//异步任务2
	protected void showResult(Boolean success) {
		// Runs on the UI thread through onPostExecute; it dismisses the dialog and reports failure
		// with a toast.
		super.onPostExecute(success);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (!success) {
			Toast.makeText(owner.activity, owner.activity.getString(StringResource.can_not_separate),
					Toast.LENGTH_LONG).show();
		} 
	}
	
	@Override
	protected Boolean doInBackground(Void... poas) {
		return doSplit(poas);
	}
  
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}
}
