/*
 * Modal player dialog for one video or audio clip, shown over a thumbnail with a media controller.
 * Playback takes one of two paths. On the device, video is attached as a VideoPlayView through a
 * posted AttachVideoRun and audio plays in a MediaPlayer. Otherwise the clip goes to ShareManager,
 * and handler messages plus a 500 ms timer track the share position. The controller reads this
 * state through MediaPlayerControl, stopMediaPlay tears down whichever path is active, and play,
 * pause and stop events go to the recorder when its state is 1.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.share.ShareManager;
import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;
import com.calnolix.apps.res.DrawableRes;
import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.StyleResource;
import com.calnolix.apps.res.ViewIdRes;

import java.io.IOException;
import java.util.Timer;

public class VideoAudioPlayDialog extends Dialog {
	
	public VideoAudioPlayDialog(Context context, String videoPath, int duration, String thumbPath, 
			LessonRecorder recorder, VideoDialogStopListener videoDialogStopListener, MEDIA_TYPE mediaType){
		super(context, StyleResource.Theme_PageDialog);

		mContext = context;
		mVideoPath = videoPath;
		mDuration = duration;
		mThumbPath = thumbPath;
		mRecorder = recorder;
		// Field initializers, mHandler among them, run before this body, so ShareManager receives
		// a live handler for its messages.
		mShareManager = ShareManager.create(mContext, mHandler);
		mVideoDialogStopListener = videoDialogStopListener;
		mMediaType = mediaType;
	}

	private final int DEFAULT_PLAYING_TIMER_STEP = 500;
	
	Context mContext = null;
	
	private int mDispW = 0;
	private int mDispH = 0;
	
	private String mThumbPath = null;
	String mVideoPath = null;
	
	RelativeLayout mBaseLayout = null;
	
	private ImageView mThumbImage = null;;
	private ImageView mPlayBtn = null;
	private View mCloseBtn = null;
	
	int mDuration = 0;
	
	LessonRecorder mRecorder = null;
	
	private ShareManager mShareManager = null;
	VideoPlayView mVideoView = null; // for video
	MyMediaController mMediaController = null;
	
	private String mShareVideoHttpPath = null;
	int mShareVideoDuration = 0;
	/**
	 * The controller treats a non-null timer as share playback in progress.
	 */
	Timer mPlayingTimer = null;
	
	public enum MEDIA_TYPE {
		VIDEO,
		AUDIO
	}
	
	MEDIA_TYPE mMediaType = MEDIA_TYPE.VIDEO;
	
	/**
	 * Share-play position in ms: the timer advances it, progress messages and seeks overwrite it,
	 * resume passes it as the start time, and stop resets it to 0.
	 */
	int mPlayingTime = 0;
	
	private VideoDialogStopListener mVideoDialogStopListener = null;
	
	MediaPlayer mAudioPlayer = null; // for audio
	
	boolean mbSharePlay = false;
	
	/**
	 * A start message with a non-empty local path switches to that file and plays it, and a stop
	 * message tears playback down. A progress message stops playback when arg1 equals the share
	 * duration and otherwise stores arg1 as the position.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case BaseDefine.DID_COMMOM_SHARE_VIDEO_START:
			{
				String localPath = (String)msg.obj;
				if (!TextUtils.isEmpty(localPath)) { // 准备播放共享视频
					
					mVideoPath = localPath;
					playMedia(mVideoPath, mContext, mBaseLayout);
				}
			}
				break;
			case BaseDefine.DID_COMMOM_SHARE_VIDEO_STOP: 
				stopMediaPlay();
				break;
			case BaseDefine.DID_COMMOM_SHARE_VIDEO_PROGRESS: {
				int cur = msg.arg1;
				// Only an exact match ends playback: with duration 10000, arg1 9999 is stored and
				// 10000 stops.
				if (cur == mShareVideoDuration) {
					stopMediaPlay();
				}
				else {
					mPlayingTime = cur;
				}
			}
				break;
			default:
				break;
			}
		}
	};
	
	private MyMediaController.MediaPlayerControl mDefaultPlayerControl = new MediaPlayerControl(this);
	
	private MyMediaController.ProgressSeekListener mProgressSeekListener = new ProgressSeekListener(this);
	
	/**
	 * Fills the root layout with a centered video view and hands it the recorder and controller,
	 * so findViews must already have set mMediaController.
	 */
	final void attachVideoView(RelativeLayout rootView) {
		mVideoView = new VideoPlayView(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootView.addView(mVideoView, layoutParams);
		mVideoView.setRecorder(mRecorder);
		mVideoView.setMediaController(mMediaController);
	}
	
	/**
	 * True only when a share manager exists and reports no local path; every other case sends
	 * playMedia down the share path.
	 */
	private boolean checkVideoPlayOnDevice() {
		
		return (mShareManager != null && mShareManager.getLocalPath() == null);
	}
	
	/**
	 * Must run after onCreate sets mDispW and mDispH, because it sizes the base layout and decodes
	 * the thumbnail to them.
	 */
	private void findViews() {
		mBaseLayout = (RelativeLayout)findViewById(ViewIdRes.base_layout);
		ViewGroup.LayoutParams layoutParams = mBaseLayout.getLayoutParams();
		if (layoutParams != null) {
			
			layoutParams.width = mDispW;
			layoutParams.height = mDispH;
			mBaseLayout.setLayoutParams(layoutParams);
		}
		
		mThumbImage = (ImageView)findViewById(ViewIdRes.image);
		mPlayBtn = (ImageView)findViewById(ViewIdRes.play_btn);
		mCloseBtn = findViewById(ViewIdRes.close_btn);
		mMediaController = (MyMediaController)findViewById(ViewIdRes.mediaController);
		mMediaController.setMediaPlayer(mDefaultPlayerControl);
		mMediaController.setupProgressSeekListener(mProgressSeekListener);
		mMediaController.show();
		
		if (mThumbImage != null && !TextUtils.isEmpty(mThumbPath)) {
			Bitmap bitmap = BaseUtils.decodeBitmap(mThumbPath, mDispW, mDispH, 0);
			mThumbImage.setImageBitmap(bitmap);
		}
		// For video the play button stays hidden but clickable; for audio it shows the audio icon
		// and has no click handler.
		if (mPlayBtn != null && mBaseLayout != null && !TextUtils.isEmpty(mVideoPath)) {
			if (mMediaType.equals(MEDIA_TYPE.VIDEO)) {
				mPlayBtn.setVisibility(View.INVISIBLE);
				mPlayBtn.setOnClickListener(new PlayButtonListener(this));
			}
			else {
				mPlayBtn.setVisibility(View.VISIBLE);
				mPlayBtn.setImageResource(DrawableRes.audio);
			}
		}
		if (mCloseBtn != null) {
			mCloseBtn.setOnClickListener(new CloseButtonListener(this));
		}
	}
	
	final void playMedia(String videoPath, Context context, RelativeLayout rootView) {
		
		// Nothing happens while the video view is playing.
		if (mVideoView == null || !mVideoView.isPlaying()) {
			if (!checkVideoPlayOnDevice()) {
				mbSharePlay = true;
				shareMediaPlay(mPlayingTime);
			}
			else {
				if (mMediaType.equals(MEDIA_TYPE.VIDEO)) {
					// AttachVideoRun attaches and starts the video later, on the handler's thread.
					mHandler.post(new AttachVideoRun(this, videoPath, context, rootView));
				}
				else {
					Uri uri = Uri.parse(videoPath);
					// lastTime stays 0 for a new player and takes the paused position on resume,
					// such as 12000 after a pause at 12 s, so the recorder logs where playback
					// restarted.
					int lastTime = 0;
					if (mAudioPlayer == null) {
						mAudioPlayer = new MediaPlayer();
						mAudioPlayer.reset();
						mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						// Failures are printed, and the player is released and cleared so the
						// next call builds a new one.
						boolean started = false;
						try {
							mAudioPlayer.setDataSource(mContext, uri);
							mAudioPlayer.prepare();
							mAudioPlayer.start();
							started = true;
							mAudioPlayer.setOnCompletionListener(new AudioCompletionListener(this));
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (!started) {
							mAudioPlayer.release();
							mAudioPlayer = null;
							return;
						}
					}
					else {
						if (!mAudioPlayer.isPlaying()) {
							lastTime = mAudioPlayer.getCurrentPosition();
							mAudioPlayer.start();
						}
					}
					if (mRecorder != null && mRecorder.getState() == 1) {
						mRecorder.addAudioPlay(mVideoPath, lastTime);
					}
				}
				
			}
		}
	}
	
	/**
	 * The first call starts sharing and keeps the returned path. Later calls resume from that path
	 * at initPlayTime, and only those calls start the local progress timer. Either way, a
	 * recording session logs a play at initPlayTime.
	 */
	private void shareMediaPlay(int initPlayTime) {
		
		if (mShareManager != null) {
			if (mMediaType.equals(MEDIA_TYPE.VIDEO)) {
				if (!TextUtils.isEmpty(mShareVideoHttpPath)) {
					mShareManager.resumeShareVideo(mShareVideoHttpPath, initPlayTime);
					startSharePlayingAnsycTimer();
				}
				else {
					mShareVideoHttpPath = mShareManager.startShareVideo(mVideoPath, initPlayTime);
				}
				if (mRecorder != null && mRecorder.getState() == 1) {
					mRecorder.addVideoPlay(mVideoPath, initPlayTime);
				}
			}
			else {
				if (!TextUtils.isEmpty(mShareVideoHttpPath)) {
					mShareManager.resumeShareAudio(mShareVideoHttpPath, initPlayTime);
					startSharePlayingAnsycTimer();
				}
				else {
					mShareVideoHttpPath = mShareManager.startShareAudio(mVideoPath, initPlayTime);
				}
				if (mRecorder != null && mRecorder.getState() == 1) {
					mRecorder.addAudioPlay(mVideoPath, initPlayTime);
				}
			}
		}
	}
	
	final void shareVideoPause() {
		
		if (mShareManager != null) {
			if (mMediaType.equals(MEDIA_TYPE.VIDEO)) {
				mShareManager.pauseShareVideo();
			}
			else {
				mShareManager.pauseShareAudio();
			}
			if (mRecorder != null && mRecorder.getState() == 1) {
				if (mMediaType.equals(MEDIA_TYPE.VIDEO)) {
					mRecorder.addVideoPause();
				}
				else {
					mRecorder.addAudioPause();
				}
			}
		}
	}
	
	/**
	 * Cancels any existing timer first so that one task ticks at a time; the new task fires at
	 * once and then every 500 ms.
	 */
	final void startSharePlayingAnsycTimer() {
		if (mPlayingTimer != null) {
			mPlayingTimer.cancel();
			mPlayingTimer = null;
		}
		mPlayingTimer = new Timer();
		mPlayingTimer.schedule(new ShareProgressTask(this), 0, DEFAULT_PLAYING_TIMER_STEP);
	}
	
	/**
	 * Tears down one active path, checked in the order video view, audio player, share session.
	 * ShareManager is told to stop in every case, but the recorder logs a stop only when something
	 * was torn down.
	 */
	final void stopMediaPlay() {
		
		boolean statChanged = false;
		
		// Gives the controller back the default control, which needs mMediaController from
		// findViews.
		mMediaController.setMediaPlayer(mDefaultPlayerControl);
		if (mVideoView != null) {
			if (mVideoView.isPlaying()) {
				mVideoView.stopPlayback();
			}
			if (mBaseLayout != null) {
				mBaseLayout.removeView(mVideoView);
			}
			mVideoView = null;
			statChanged = true;
		}
		else if (mAudioPlayer != null) {
			if (mAudioPlayer.isPlaying()) {
				mAudioPlayer.stop();
			}
			mAudioPlayer.release();
			mAudioPlayer = null;
			statChanged = true;
		}
		else {
			if (!TextUtils.isEmpty(mShareVideoHttpPath)) {
				if (mPlayingTimer != null) {
					stopSharePlayingAnsycTimer();
				}
				// Clearing the path and the position makes the next play start a new share from 0
				// instead of resuming.
				mShareVideoHttpPath = null;
				mPlayingTime = 0;
				statChanged = true;
			}
		}
		if (mShareManager != null) {
			if (mMediaType.equals(MEDIA_TYPE.VIDEO)) {
				mShareManager.stopShareVideo();
			}
			else {
				mShareManager.stopShareAudio();
			}
		}
		
		if (statChanged && mRecorder != null && mRecorder.getState() == 1) {
			if (mMediaType.equals(MEDIA_TYPE.VIDEO)) {
				mRecorder.addVideoStop();
			}
			else {
				mRecorder.addAudioStop();
			}
		}
		
		mMediaController.show();
	}
	
	final void stopSharePlayingAnsycTimer() {
		if (mPlayingTimer != null) {
			mPlayingTimer.cancel();
			mPlayingTimer = null;
		}
	}
	
	/**
	 * Runs on the dialog's handler: it attaches a video view if none exists, then sets the path
	 * and the completion and click listeners, and starts playback.
	 */
	public static class AttachVideoRun implements Runnable {
		
		public AttachVideoRun(VideoAudioPlayDialog dialog, String videoPath, Context context, RelativeLayout rootView) {
			
			this.dialog = dialog;
			
			mPath = videoPath;
			mContext = context;
			mRootView = rootView;
		}
		
		final VideoAudioPlayDialog dialog;
		
		final String mPath;
		
		Context mContext = null;

		RelativeLayout mRootView = null;
		@Override
		public void run() {
			
			if (dialog.mVideoView == null) {
				dialog.attachVideoView(mRootView);
			}
			dialog.mVideoView.setVideoPath(mPath);
			dialog.mVideoView.setOnCompletionListener(new VideoCompletionListener(this));
			dialog.mVideoView.setOnClickListener(new VideoClickListener(this));
			dialog.mVideoView.start();
		}
	}
	
	/**
	 * Called from onStop after media has been stopped.
	 */
	public interface VideoDialogStopListener {
		
		public void onStop();
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		
		WindowManager windowManager = (WindowManager)this.mContext.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);  
		// The two sizes are swapped if needed so that width is the longer side, then both are
		// scaled to three quarters: 1080x1920 becomes 1920x1080, then 1440x810.
		mDispW = windowManager.getDefaultDisplay().getWidth();
		mDispH = windowManager.getDefaultDisplay().getHeight();
		if (mDispW < mDispH) {
			int temp = mDispW;
			mDispW = mDispH;
			mDispH = temp;
		}
		mDispW = mDispW * 3 / 4;
		mDispH = mDispH * 3 / 4;
		// The layout must be set before findViews looks up its views.
		setContentView(LayoutRes.video_play_view);  
		findViews();
		
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onStop() {
		
		// Media stops before the stop listener runs, so the listener sees playback already ended.
		stopMediaPlay();
		
		if (mVideoDialogStopListener != null) {
			mVideoDialogStopListener.onStop();
		}
		
		super.onStop();
	}
	
}
