/*
 * When a course finishes playing, the activity is asked to play the next item; only when playNext
 * returns false is the playback-stop hook called.
 */
package com.torvibex.app.wawaschool.course;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.playback.CourseSaveCallback;
import com.calnolix.apps.iemaker.base.playback.PlaybackController;

class PlayFinishListener implements CourseSaveCallback {
    
    final MergeActivity activity;
    
    PlayFinishListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(PlaybackController controller, String path) {
        if (!activity.playNext()) {
            BaseUtils.onPlaybackStop(activity);
        }
    }
}
