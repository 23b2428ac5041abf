package com.torvibex.app.wawaschool.course;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.section.Section;

import java.util.ArrayList;

/**
 * One handler is shared by the loader, player, splitter and drag layer that are given it. Message
 * codes are acted on after the base dispatch.
 */
class MergeHandler extends Handler
{
	final MergeActivity activity;

	MergeHandler(MergeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg)
	{
		// Runs first, so any callback on the message executes before the switch below.
		super.dispatchMessage(msg);
		switch (msg.what)
		{
		case 1:
			// a course has been loaded and is added as a new item
			activity.currentCourse = null;
			MergeItemTag item = (MergeItemTag)msg.obj;
			activity.addItem(item);
			activity.hideLoading();
			activity.timeText.setText("00:00:00");
			// Shows the loaded item's summed audio duration.
			activity.totalTimeText.setText("/" + activity.formatTime(item.totalDuration));
			break;
		case 2000:
			// splitting finished, replace the selected item with its sections
			if (!activity.isFinishing())
			{
				if (activity.mergeTask != null)
				{
					ArrayList<Section> sections = activity.mergeTask.getSections();
					activity.refreshItems(sections);
				}
			}
			break;

		case 5:
			// rebuild the item list in the order of the container, without the add button
			activity.itemViews.clear();
			int count = activity.container.getChildCount();
			// count - 1 skips the add button, the last child.
			for (int i = 0; i < count - 1; i++)
			{
				View child = activity.container.getChildAt(i);
				MergeItemView itemView = (MergeItemView)child;
				activity.itemViews.add(itemView);
			}
			break;
		// Sent by selectAdjacent after the last item is gone: resets the preview.
		case 2:
			activity.thumbImage.setImageResource(R.drawable.brand_big);
			activity.timeText.setText("00:00:00");
			activity.totalTimeText.setText("/00:00:00");
			break;
		}
	}
}
