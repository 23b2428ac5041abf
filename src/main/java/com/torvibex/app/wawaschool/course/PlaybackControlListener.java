/*
 * Dispatches the playback buttons by view id. Play resumes, pauses, or starts the selected item
 * from the beginning, depending on the player state. Separate pauses a playing item before
 * splitting it, and previous and next step through items. Resume and start call onPlaybackStart
 * and each pause calls onPlaybackStop, so the hooks follow the player.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;

class PlaybackControlListener implements View.OnClickListener {

    final MergeActivity activity;

    PlaybackControlListener(MergeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.play:
                // The touch view size is used only when starting playback, as the render size
                // passed to loadAndPlay.
                int w = activity.touchView.getWidth();
                int h = activity.touchView.getHeight();
                // player state: 2 paused, 1 playing, 0 halted
                int state = activity.player.getState();
                if (state == 2) {
                    activity.player.resume();
                    BaseUtils.onPlaybackStart(activity);
                } else if (state == 1) {
                    activity.player.pause();
                    BaseUtils.onPlaybackStop(activity);
                } else if (state == 0) {
                    // In the halted state with nothing selected, the click does nothing.
                    if (activity.selectedItem != null) {
                        activity.thumbImage.setVisibility(View.GONE);
                        activity.touchView.setVisibility(View.VISIBLE);
                        MergeItemTag tag = (MergeItemTag) ((MergeItemView) activity.selectedItem).getTag();
                        String path = tag.courseInfo.mPath;
                        String separator = File.separator;
                        // Ensures the course folder path ends in a separator before loadAndPlay,
                        // e.g. /a/course becomes /a/course/.
                        if (!path.endsWith(separator)) {
                            path += separator;
                        }
                        activity.timeText.setText(activity.formatTime(0));
                        activity.totalTimeText.setText("/"
                                + activity.formatTime(tag.totalDuration));
                        activity.player.loadAndPlay(activity.touchView, path,
                                tag.pages, tag.mediaList, w, h, null);
                        BaseUtils.onPlaybackStart(activity);
                    }
                }
                break;
            case R.id.separate:
                if (activity.selectedItem != null) {
                    // Pausing first keeps the player from running while the selected item is
                    // split; a paused or halted player is left alone.
                    if (activity.player != null
                            && activity.player.getState() == 1) {
                        activity.player.pause();
                        BaseUtils.onPlaybackStop(activity);
                    }
                    MergeItemTag tag = (MergeItemTag) ((MergeItemView) activity.selectedItem)
                            .getTag();
                    if (tag != null) {
                        activity.separateItem(tag);
                    }
                }
                break;
            case R.id.previous:
                activity.playPrevious();
                break;
            case R.id.next:
                // Unlike in PlayFinishListener, the result of playNext is ignored here, so no stop
                // hook is called when there is no next item.
                activity.playNext();
                break;
            default:
                break;
        }
    }
    
}
