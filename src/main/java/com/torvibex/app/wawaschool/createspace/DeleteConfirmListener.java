/*
 * Handles the cancel and confirm buttons of the delete warning dialog that showDeleteDialog
 * builds. Both dismiss the owner's shared warningDialog; confirm then calls delete with the entry
 * captured when the dialog was built.
 */
package com.torvibex.app.wawaschool.createspace;

import android.view.View;

import com.lqwawa.apps.weike.R;

class DeleteConfirmListener implements View.OnClickListener{
	private final Object data;
	final CreateSpaceListBase owner;
	
	DeleteConfirmListener(CreateSpaceListBase owner, final Object data){
		this.owner = owner;
		this.data = data;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel) {
			this.owner.warningDialog.dismiss();
		} else if (v.getId() == R.id.confirm) {
			this.owner.warningDialog.dismiss();
			this.owner.delete(data);
		}
	}
	
}
