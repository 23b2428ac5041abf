/*
 * Makes the clicked EditableItem the activity's only selection, clearing the previous one and
 * calling the player's stop2. It then shows the item's thumbnail in place of the touch view, with
 * the time reset to zero over the item's total duration.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

class ItemSelectListener implements View.OnClickListener {

    final MergeActivity activity;
    
    ItemSelectListener(MergeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Clicking the item that is already selected changes nothing.
        if (activity.selectedItem != v) {
            if (activity.selectedItem != null) {
                activity.selectedItem.selected(false);
            }

            activity.player.stop2();
            activity.selectedItem = (EditableItem) v;
            activity.selectedItem.selected(true);

            activity.touchView.setVisibility(View.INVISIBLE);
            activity.thumbImage.setVisibility(View.VISIBLE);
            MergeItemTag tag = (MergeItemTag) v.getTag();
            activity.thumbImage.setImageBitmap(tag.thumbnail);
            activity.timeText.setText("00:00:00");
            activity.totalTimeText.setText("/"
                    + activity.formatTime(tag.totalDuration));

        }
    }
    
}
