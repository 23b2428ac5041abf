/*
 * Opens the PDF chosen in the import dialog through the SlideManager, passing true as the second
 * argument, and then dismisses the import dialog.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.widgets.ImportDialog;

/**
 * Listener class for PDF select callbacks
 */
class ImportPdfSelectListener implements ImportDialog.PdfSelectListener {
	
	final SlideManager owner;
	
	ImportPdfSelectListener(SlideManager manager) {
		this.owner = manager;
	}
	
	@Override
	public void onPdfSelected(String path) {
		owner.openFile(path, true);
		owner.importDialogField.dismiss();
	}
}
