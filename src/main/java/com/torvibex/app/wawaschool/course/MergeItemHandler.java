package com.torvibex.app.wawaschool.course;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0: shows the thumbnail of the item's course in its view.
 */
class MergeItemHandler extends Handler {
	final MergeItemView view;

	MergeItemHandler(MergeItemView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			MergeItemTag tag = (MergeItemTag) view.getTag();
			if (tag != null && tag.thumbnail != null && !tag.thumbnail.isRecycled()) {
				view.thumb.setImageBitmap(tag.thumbnail);
			}
		}
	}
}
