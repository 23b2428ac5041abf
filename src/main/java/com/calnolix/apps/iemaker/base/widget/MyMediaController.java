/*
 * setMediaPlayer attaches the player and fills the controls once. show makes the view visible and
 * starts mUpdater, which refreshes the controls and posts itself again while the view stays
 * visible and attached. Positions and durations go to the seek bar as the player reports them, so
 * the bar uses the player's units. The button toggles playback and refreshes at once. Seeking
 * happens elsewhere: the end of a drag only passes the progress to the listener.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.ViewIdRes;

/**
 * Play/pause button, progress bar and times for the media player it is given. While shown it
 * refreshes every 500 ms; the end of a drag on the bar goes to the progress seek listener.
 */
public class MyMediaController extends LinearLayout {
	private MediaPlayerControl mPlayer = null;
	private ProgressSeekListener mSeekListener = null;
	private View mPauseBtn = null;
	private SeekBar mSeekBar = null;
	private TextView mCurrentTime = null;
	private TextView mTotalTime = null;

	private final Runnable mUpdater = new Runnable() {
		@Override
		public void run() {
			update();
			// The loop stops once the view is hidden or detached (no window token); show starts it
			// again.
			if (getVisibility() == View.VISIBLE && getWindowToken() != null) {
				postDelayed(this, 500);
			}
		}
	};

	public MyMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(LayoutRes.media_controller, this);
		mPauseBtn = findViewById(ViewIdRes.pauseBtn);
		mSeekBar = (SeekBar) findViewById(ViewIdRes.seekbar);
		mCurrentTime = (TextView) findViewById(ViewIdRes.currentTime);
		mTotalTime = (TextView) findViewById(ViewIdRes.totalTime);
		mPauseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlayer != null) {
					if (mPlayer.isPlaying()) {
						mPlayer.pause();
					} else {
						mPlayer.start();
					}
					update();
				}
			}
		});
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mSeekListener != null) {
					// Only the end of a drag is reported; progress changes during the drag,
					// including those set by update, report nothing.
					mSeekListener.onTouchStop(seekBar.getProgress());
				}
			}
		});
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		update();
	}

	public void setupProgressSeekListener(ProgressSeekListener listener) {
		mSeekListener = listener;
	}

	public void show() {
		setVisibility(View.VISIBLE);
		// Removing the pending run first keeps a single refresh loop even when show is called
		// repeatedly.
		removeCallbacks(mUpdater);
		post(mUpdater);
	}

	private void update() {
		if (mPlayer == null) {
			return;
		}
		int duration = mPlayer.getDuration();
		int position = mPlayer.getCurrentPosition();
		// A negative duration is clamped, so the bar's max is never below 0.
		mSeekBar.setMax(Math.max(duration, 0));
		mSeekBar.setProgress(position);
		mCurrentTime.setText(BaseUtils.formatTime(position));
		mTotalTime.setText(BaseUtils.formatTime(duration));
		// The button's selected state follows isPlaying.
		mPauseBtn.setSelected(mPlayer.isPlaying());
	}

	public interface MediaPlayerControl {
		int getDuration();

		int getCurrentPosition();

		boolean isPlaying();

		void start();

		void pause();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		void seekTo(int pos);
	}

	public interface ProgressSeekListener {
		void onTouchStop(int progress);
	}
}
