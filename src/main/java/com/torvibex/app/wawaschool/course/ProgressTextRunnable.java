/*
 * Holds one progress value and, when run, writes it into the activity's elapsed-time label through
 * formatTime.
 */
package com.torvibex.app.wawaschool.course;

class ProgressTextRunnable implements Runnable {
    
    private final int index;
    
    final ProgressTextUpdater provider;
    
    ProgressTextRunnable(ProgressTextUpdater provider, int timeOffset) {
        this.provider = provider;
        
        index = timeOffset;
    }
    
    @Override
    public void run() {
        provider.activity.timeText.setText(provider.activity.formatTime(index));
    }
}
