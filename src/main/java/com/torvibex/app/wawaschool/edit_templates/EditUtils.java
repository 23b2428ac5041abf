package com.torvibex.app.wawaschool.edit_templates;

/**
 * Helpers of the edited pages' upload.
 */
public class EditUtils {

	/**
	 * The file server's answer to an upload (fastjson): where the thumbnail (picUrl), the package
	 * (zipUrl) and its page list (xmlUrl) now are.
	 */
	public static class UploadCHWResult {
		public String picUrl;
		public String zipUrl;
		public String xmlUrl;
	}
}
