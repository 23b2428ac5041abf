/*
 * Reacts to playback-state reports for a PlaybackActivity by reading and writing that activity's
 * package-private fields directly. When the state is ready with progress 0, it fetches the first
 * section's thumbnail and broadcasts it, either inside a newly created course property or as a
 * thumbnail update for the existing one. It then does one of two things. If no PlaybackController
 * exists and the activity is neither paused nor finishing, it builds one and starts loadAndPlay.
 * If progress equals the activity's pending section, it hides the progress bar and seeks to that
 * section.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.data.PageSpan;
import com.calnolix.apps.iemaker.base.playback.PlaybackController;
import com.calnolix.apps.iemaker.base.playback.PlaybackStateListener;

class CacheProgressListener implements PlaybackStateListener {
    final PlaybackActivity activity;
    /**
     * Set at construction and by setSource; onPlaybackState does not read them.
     */
    String source = null;
    int index = -1;

    public CacheProgressListener(PlaybackActivity patcvity, String path, int source_index) {
        activity = patcvity;
        source = path;
        index = source_index;
    }

    @Override
    public void onPlaybackState(int progress, boolean ready) {
        // This is the only place in these files that raises the flag; togglePlayPause reads it to
        // decide whether it may create a controller.
        if (ready){
            activity.ready = true;
        }
        if (progress == 0 && ready){
            if (activity.sections != null && activity.sections.size() > 0){
                activity.courseThumb = activity.courseDownloader.getThumbnail(activity.sections.get(0).pageName);
                // A new property is filled from the activity's path, name and resume position; an
                // existing one only gets its thumbnail replaced and a thumbnail broadcast.
                if (activity.courseProperty == null){
                    activity.courseProperty = new NormalProperty();
                    activity.courseProperty.path = activity.coursePath;
                    activity.courseProperty.name = activity.fileName;
                    // A start position of 0 or less leaves duration at its default.
                    if (activity.startPosition > 0){
                        activity.courseProperty.duration = activity.startPosition;
                    }
                    activity. courseProperty.time = System.currentTimeMillis();
                    activity. courseProperty.thumbnail = activity.courseThumb;
                    activity.sendCoursePropertyBroadcast(activity.courseProperty);
                }else{
                    activity.courseProperty.thumbnail = activity.courseThumb;
                    activity.sendCourseThumbBroadcast(activity.coursePath, activity.courseThumb);
                }
            }
        }

        // progress doubles as a section index: it is compared with pendingSection and used below
        // to fetch the matching PageSpan.
        if (activity.playbackController == null && !activity.isFinishing()){
            BaseUtils.log("PlaybackActivity", "start playback");
            // While paused, no controller is created, so playback starts only on a later call, for
            // example from togglePlayPause once ready is set.
            if (! activity.paused){
                activity.playbackController = new PlaybackController(activity, activity.handler);
                activity.playbackController.setFinishListener(activity.playbackCallback);
                activity.playbackController.setSeekBar(activity.seekBar);
                activity.playbackController.setTimeViews(activity.timeText,  activity.totalTimeText);
                activity.playbackController.setPlayButton(activity.playButton);
                activity.playbackController.setPathResolver(activity.playbackListener);
                activity.playbackController.loadAndPlay(activity.touchView, activity.coursePath,
                        activity.pageList, activity.pageInfos, activity.screenWidth, activity.screenHeight, activity.progressBar);
            }
        }else if(activity.pendingSection == progress && !activity.isFinishing()){
            if ( activity.progressBar != null){
                BaseUtils.log("onCacheProgress", "mProgress gone 748" );
                activity.progressBar.setVisibility(View.GONE);
            }
            PageSpan sp = activity.sections.get(progress);

            // pendingSection is cleared only after a seek actually happens, so while paused the
            // request stays pending for a later callback with the same progress.
            if (!activity.paused){
                activity.playbackController.seekToPosition(sp.sectionIndex, sp.duration, sp.itemIndex);
                activity.pendingSection = -1;
            }
        }
    }

    public void setSource(String mPath, int mIndex) {
        source = mPath;
        index = mIndex;
    }
}
