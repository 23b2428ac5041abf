package com.calnolix.apps.base.widgets.mediapicker;

import android.app.Dialog;

/**
 * Callbacks of the resource picker: a picked item, or the camera entry.
 */
public class ResourcePickerDialog {

	public interface ResourceItemClickCallback {
		void onClick(Dialog dialog, String name, String path, int index, int count);
	}

	public interface CameraClickCallback {
		void onClick(Dialog dialog);
	}
}
