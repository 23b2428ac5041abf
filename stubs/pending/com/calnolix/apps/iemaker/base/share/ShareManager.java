package com.calnolix.apps.iemaker.base.share;

/**
 * Placeholder (stubs/pending) for the shared-screen ShareManager of the iemaker SDK, with only the
 * members course/fragment/LocalCourseFragment uses.
 */
public class ShareManager {
	private Object shareParams;
	private String filePath;

	public Object getShareParams() {
		return shareParams;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
