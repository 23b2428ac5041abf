package com.calnolix.apps.iemaker.base.widget.mediapicker;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;

/**
 * Saved slides offered by the resource picker, by folder.
 */
public class LocalImported {

	public interface SlidesHandler {
		ArrayList<NormalProperty> getSlidesFolderList();

		ArrayList<NormalProperty> getSlidesListByFolderPath(String folderPath);
	}
}
