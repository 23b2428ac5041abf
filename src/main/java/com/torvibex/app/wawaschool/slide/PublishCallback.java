package com.torvibex.app.wawaschool.slide;

import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;

/**
 * Told where the uploaded files of a publish are, or null when the upload failed.
 */
public interface PublishCallback {
	void onUploadResult(UploadCHWResult result);
}
