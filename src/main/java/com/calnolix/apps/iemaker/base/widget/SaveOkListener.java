package com.calnolix.apps.iemaker.base.widget;

import android.text.TextUtils;
import android.view.View;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.res.StringResource;

import java.io.File;

/**
 * "Save": an empty name is refused with a message. Otherwise the course is saved as the name
 * inside the chosen folder (the course folder's own parent when none is chosen).
 */
class SaveOkListener implements View.OnClickListener {
	final SaveDialog dialog;

	SaveOkListener(SaveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String name = dialog.mTitleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			BaseUtils.showToast(dialog.mContext, dialog.mContext.getString(StringResource.name_empty_msg));
			return;
		}
		String folder = dialog.mDestFolder != null ? dialog.mDestFolder.path
				: new File(dialog.mCoursePath).getParent();
		String text = dialog.mDscpEdit != null && dialog.mDscpEdit.getVisibility() == View.VISIBLE
				? dialog.mDscpEdit.getText().toString() : null;
		dialog.dismiss();
		dialog.mSaveHandler.saveCourse(dialog.mCoursePath, folder + File.separator + name, name, text);
	}
}
