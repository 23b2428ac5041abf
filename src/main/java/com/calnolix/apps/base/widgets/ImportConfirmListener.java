/*
 * Confirms an import. If the dialog reports that a file with this name already exists, a second
 * dialog asks again, with its positive button handled by HeaderClickListener and its negative by
 * GradeListNetListener. Otherwise the dialog is closed and the import thread starts on the path.
 */
package com.calnolix.apps.base.widgets;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calnolix.apps.resources.DrawableIds;
import com.calnolix.apps.resources.StringIds;

class ImportConfirmListener implements DialogInterface.OnClickListener {
	final ImportDialog dialog;
	
	private final String fileName, filePath;

	ImportConfirmListener(ImportDialog dialog, String fileName, String filePath) {
		this.dialog = dialog;
		this.fileName = fileName;
		this.filePath = filePath;
	}

	@Override
	public void onClick(DialogInterface v, int i) {
		if (dialog.checkFileExist(fileName)) {
			new AlertDialog.Builder(dialog.mContext)
					.setIcon(DrawableIds.hwic_launcher)
					.setTitle(StringIds.import_title)
					.setMessage(dialog.mContext.getString(StringIds.import_exist, fileName))
					.setPositiveButton(StringIds.rename, new HeaderClickListener(this, filePath))
					.setNegativeButton(StringIds.cancel, new GradeListNetListener(this)).show();
		} else {
			v.dismiss();
			dialog.openThread(filePath);
		}
	}
}
