/*
 * Cancelling the dialog this listener is attached to makes the owning SlideManager reset its
 * pages; the dialog argument is not used.
 */
package com.calnolix.apps.base;

import android.content.DialogInterface;

/** Listener that handles cancel by resetting pages */
class ExitOnCancelListener implements DialogInterface.OnCancelListener {
	
	final SlideManager owner;
	
	ExitOnCancelListener(SlideManager manager) {
		this.owner = manager;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.resetPages();
	}
}
