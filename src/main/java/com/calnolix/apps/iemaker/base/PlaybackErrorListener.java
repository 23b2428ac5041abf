/*
 * Error callback given to CourseUrlLoader. On code 0 it shows the description as a toast and
 * finishes the activity half a second later; any other code is ignored.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.playback.ErrorListener;

class PlaybackErrorListener implements ErrorListener {
    final PlaybackActivity activity;

    PlaybackErrorListener(PlaybackActivity pactivity){
        activity = pactivity;
    }

    @Override
    public void onError(int code, String desc) {
        switch (code){
            case 0:
                BaseUtils.showToast(activity, desc);
                activity.handler.postDelayed( new FinishActivityRunnable(this), 500);
                break;
            default:
                break;
        }
    }
}
