/*
 * Shows one audio note as a tappable button with a hidden delete button. It records the note into
 * mData.mSavePath with MediaRecorder, or takes an existing file from a picker, and plays it back
 * with MediaPlayer. The state kept in mData.mState decides what a tap does, and changeState both
 * stores it and swaps the button image. A long press reveals the delete button and a drag moves
 * the view; both first check the user permission held by the AudioRecordManager, so
 * setRecorderManager must be called before either. The manager is told when recording or playing
 * starts, when playback completes, when the position changes and when the note is deleted.
 */
package com.calnolix.apps.base.audioRecorder;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calnolix.apps.base.audioRecorder.AudioRecordManager.TransformARPosToCurScreenFunction;
import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog;
import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog.AudioItemClickCallback;
import com.calnolix.apps.resources.DrawableIds;
import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.ViewIds;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Listens to its own child views. initView registers it for clicks, long clicks and touches on the
 * record button and for clicks on the delete button, and onClick tells them apart by the view
 * passed in.
 */
public class AudioRecorder extends FrameLayout implements View.OnClickListener,
		View.OnLongClickListener, View.OnTouchListener {

	/**
	 * Optional outside callbacks held in mPlayAndRecordStateListener. The error listeners call
	 * onRecordError or onPlayError before cleaning up, and the completion listener calls
	 * onPlayFinished after releasing the player.
	 */
	public interface PlayAndRecordStateListener {
		public void onPlayError();
		public void onPlayFinished();
		public void onPlayStoped();
		public void onRecordError();
		public void onRecordStoped();
	}

	/**
	 * Values of mData.mState, also written to and read back from the XML state attribute.
	 * STATE_NEW is only another name for STATE_PAUSE (4). changeState has no image for 4, and a
	 * tap in that state or in STATE_STOP does nothing.
	 */
	public static final int STATE_RECORDER = 0;
	public static final int STATE_RECORDING = 1;
	public static final int STATE_TO_PLAY = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSE = 4;
	public static final int STATE_STOP = 5;
	public static final int STATE_NEW = STATE_PAUSE;

	/**
	 * Owner bits of a note: TYPE_ALL is 1 | 2 = 3. checkRecorderType tests them against the user
	 * permission. changeState picks the student images only when the masked type is exactly 2, so
	 * 0, 1 and 3 all show the teacher images.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_TEACHER = 1;
	public static final int TYPE_STUDENT = 2;
	public static final int TYPE_ALL = TYPE_TEACHER | TYPE_STUDENT;
	
	/**
	 * Chooses what a tap in STATE_RECORDER does: AUDIO_TYPE_RECORD starts recording and
	 * AUDIO_TYPE_LOCAL opens the file picker. Only the constructor that takes an audioType sets
	 * it, and a local file is kept on disk when the note is deleted.
	 */
	public static final int AUDIO_TYPE_RECORD = 0;
	public static final int AUDIO_TYPE_LOCAL = 1;

	protected AudioRecorderData mData;

	/**
	 * what code of the progress messages posted to myHandler; stopPlayAndRecord and the player
	 * error path remove pending ones.
	 */
	private static final int PROGRESS_CHANGED = 0;

	protected ImageView mImageView;

	protected MediaRecorder mMediaRecorder;
	protected MediaPlayer mPlayer;

	/**
	 * File most recently opened by startRecord or playRecord; startRecord deletes it when recorder
	 * setup fails.
	 */
	protected File myRecAudioFile;
	/**
	 * Playback offset in milliseconds passed to seekTo before each start; completion and player
	 * errors reset it to 0.
	 */
	protected int mPlayedTime = 0;

	protected ViewGroup mParent;
	protected Context mContext;

	protected boolean mIsDelBtnShowing;
	protected ImageView mDeleteBtn;

	private int mTouchSlop;// 最小识别为移动距离
	/**
	 * Down position inside the record button, in its own coordinates; onTouch measures the drag
	 * distance from it to decide when moving begins.
	 */
	private float mTouchX;
	private float mTouchY;
	protected GestureDetector mGestureDetector;

	protected AudioRecordManager mRecordManager;
	protected TransformARPosToCurScreenFunction mTf;
	/**
	 * True from the moment a drag passes the touch slop until ACTION_UP; while set, each move
	 * relocates the view instead of testing the distance.
	 */
	protected boolean mEnableMove;
	protected PlayAndRecordStateListener mPlayAndRecordStateListener;

	private String Tag = "AudioRecorder";
	private int mAudioType = AUDIO_TYPE_RECORD;

	private static final int TIMER_END = 100;

	/**
	 * Cached result of getRecorderCenter; 0 means not yet computed.
	 */
	private int RecorderCenterW = 0;
	private int RecorderCenterH = 0;

	/**
	 * Starts a new note at savePath on page pageIndex. AudioRecorderData leaves mState at 0, so
	 * the view opens in STATE_RECORDER. With no position transform, a drag moves the view but does
	 * not update mRelativeX and mRelativeY.
	 */
	public AudioRecorder(Context context, ViewGroup parent, int pageIndex,
			String savePath, int type) {
		super(context);
		mContext = context;
		mParent = parent;
		initView(context);
		mData = new AudioRecorderData(pageIndex, savePath, type);

		// changeState sets the button image and writes mData, so it must follow both initView and
		// the assignment of mData.
		changeState(mData.mState);
	}

	/**
	 * Wraps existing data, such as a note loaded from XML, and shows the state saved in it; drags
	 * are converted through f into mRelativeX and mRelativeY.
	 */
	public AudioRecorder(Context context, ViewGroup parent,
			TransformARPosToCurScreenFunction f,
			AudioRecorderData audioRecorderData) {
		super(context);
		mContext = context;
		mParent = parent;
		mTf = f;
		initView(context);
		mData = audioRecorderData;

		changeState(mData.mState);
	}
	
	/**
	 * Same as the restoring constructor above, plus the audio type that decides whether a tap in
	 * STATE_RECORDER records or opens the picker.
	 */
	public AudioRecorder(Context context, ViewGroup parent,
			TransformARPosToCurScreenFunction f,
			AudioRecorderData audioRecorderData, int audioType) {
		super(context);
		mContext = context;
		mParent = parent;
		mTf = f;
		initView(context);
		mData = audioRecorderData;
		mAudioType = audioType;
		changeState(mData.mState);
	}

	/**
	 * savePath is a folder prefix here: AudioRecorderData appends a name made from the current
	 * time and ending in .m4a, so the prefix needs its own trailing separator. A null prefix
	 * leaves the path null, and startRecord and playRecord then return without doing anything.
	 */
	public AudioRecorder(Context context, ViewGroup parent, String savePath,
			int pageIndex, int type) {
		super(context);
		mContext = context;
		mParent = parent;
		initView(context);
		mData = new AudioRecorderData(savePath, pageIndex, type);

		changeState(STATE_RECORDER);
	}

	private class RecorderPreparedListener implements
			MediaPlayer.OnPreparedListener {
		public void onPrepared(MediaPlayer mplayer) {
			mPlayer.start();
		}
	}

	/**
	 * Runs when playback reaches the end. It resets the offset so the next play starts at 0, goes
	 * back to STATE_TO_PLAY, and releases the player so playRecord builds a new one. The listener
	 * and the manager are told only after the player is gone.
	 */
	private class PlaybackCompletionListener implements
			MediaPlayer.OnCompletionListener {
		public void onCompletion(MediaPlayer player) {
			mPlayedTime = 0;
			changeState(STATE_TO_PLAY);
			ARSettings.log(Tag, "PlaybackCompletionListener...");

			mPlayer.release();
			mPlayer = null;

			if (mPlayAndRecordStateListener != null)
				mPlayAndRecordStateListener.onPlayFinished();
			
			if(mRecordManager != null){
				mRecordManager.onStoped(AudioRecorder.this);
			}
		}
	}

	/**
	 * Reports the error first; stopPlayAndRecord then releases the recorder and leaves the note in
	 * STATE_TO_PLAY.
	 */
	private class RecorderErrorListener implements
			MediaRecorder.OnErrorListener {
		public void onError(MediaRecorder mr, int what, int extra) {
			if (mPlayAndRecordStateListener != null)
				mPlayAndRecordStateListener.onRecordError();

			stopPlayAndRecord();

			// Only what is checked here. Other codes stop recording without a message.
			if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
				Toast.makeText(getContext(), "MEDIA_ERROR_SERVER_DIED.", Toast.LENGTH_SHORT).show();
			} else if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
				Toast.makeText(getContext(), "MEDIA_ERROR_UNKNOWN.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Tears the player down the same way stopPlayAndRecord does, then shows one toast. The extra
	 * code is checked after what, so a known extra replaces the what text; when neither code is
	 * known the toast text is empty.
	 */
	private class PlayerErrorListener implements MediaPlayer.OnErrorListener {
		public boolean onError(MediaPlayer mr, int what, int extra) {
			if (mPlayAndRecordStateListener != null) {
				mPlayAndRecordStateListener.onPlayError();
			}
			mPlayedTime = 0;
			String errorInfo = "";

			mPlayer.stop();
			myHandler.removeMessages(PROGRESS_CHANGED);

			mPlayer.release();
			mPlayer = null;

			if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
				errorInfo = "MediaPlayer Died!";
			} else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
				errorInfo = "MediaPlayer Unknown Error!";
			}

			if (extra == MediaPlayer.MEDIA_ERROR_IO) {
				errorInfo = "MediaPlayer IO Error!";
			} else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
				errorInfo = "MediaPlayer MALFORMED Error!";
			} else if (extra == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
				errorInfo = "MediaPlayer Progressive playback Error!";
			} else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
				errorInfo = "MediaPlayer TIMED_OUT Error!";
			} else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
				errorInfo = "MediaPlayer Unsupported Error!";
			}

			Toast.makeText(getContext(), errorInfo, Toast.LENGTH_SHORT).show();

			changeState(STATE_TO_PLAY);
			ARSettings.log(Tag, "MediaPlayer Error!");
			return false;
		}
	}

	/**
	 * Progress ticker for playback. PlayRecordHandler holds the recorder only weakly, so delayed
	 * messages waiting in the queue do not keep a removed view alive.
	 */
	Handler myHandler = new PlayRecordHandler(this);

	private static class PlayRecordHandler extends Handler {

		private WeakReference<AudioRecorder> mLocalReference = null;

		public PlayRecordHandler(AudioRecorder recorder) {
			mLocalReference = new WeakReference<AudioRecorder>(recorder);
		}

		@Override
		public void handleMessage(Message msg) {
			// Each PROGRESS_CHANGED reads the position and posts the next one 1000 ms later, so
			// the loop lasts only while mPlayer exists; a null player or a collected recorder ends
			// it.
			switch (msg.what) {
			case PROGRESS_CHANGED:
				int position;
				AudioRecorder recorder = mLocalReference.get();
				if (recorder == null || recorder.mPlayer == null)
					break;

				if (recorder.mPlayer != null) {
					position = recorder.mPlayer.getCurrentPosition();
					// 信息通知Handle，让其每秒更新一次播放进度
					Message nextMsg = recorder.myHandler
							.obtainMessage(PROGRESS_CHANGED);
					recorder.myHandler.sendMessageDelayed(nextMsg, 1000);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Receives the file chosen in the picker. After the dialog closes, a missing file gives a
	 * toast and leaves the note in STATE_RECORDER. Otherwise the measured duration and the path go
	 * into mData as given, and the state becomes STATE_TO_PLAY, so the next tap plays it.
	 */
	private AudioItemClickCallback mAudioItemClickCallback = new AudioItemClickCallback() {
		
		private String mAudioPath = null;

		@Override
		public void onClick(Dialog dialog, String path, int duration) {
			dialog.dismiss();
			Object uri = path;
			if(uri instanceof Uri){
				mAudioPath = ((Uri) uri).getPath();
			}else if(uri instanceof String) {
				mAudioPath = (String) uri;
			}else {
				Toast.makeText(mContext, "语音文件格式错误！", Toast.LENGTH_SHORT).show();
				return;
			}
			File file = new File(mAudioPath);
			if(!file.exists()){
				Toast.makeText(mContext, "语音文件不存在！", Toast.LENGTH_SHORT).show();
				return ;
			}
			mData.mDuration = getRecorderDuration(mAudioPath);
			mData.mSavePath = mAudioPath;
			changeState(STATE_TO_PLAY);
		}

		// Measures a file's length in milliseconds by preparing a throwaway player synchronously.
		// Returns 0 when there is no context or when setting the source or preparing throws. The
		// finally block releases the player only on those failure paths, since the success path
		// nulls it after its own release.
		private int getRecorderDuration(String path) {
			MediaPlayer mp = null;
			try {
				if(getContext() != null){
					mp = new MediaPlayer();
					mp.setDataSource(path);
					mp.prepare();
					int duration = mp.getDuration();
					mp.release();
					mp = null;

					return duration;
				}else {
					return 0;
				}
			} catch (IllegalArgumentException e) {
				return 0;
			} catch (SecurityException e) {
				return 0;
			} catch (IllegalStateException e) {
				return 0;
			} catch (IOException e) {
				return 0;
			} catch (RuntimeException e) {
				return 0;
			} finally {
				if (mp != null) {
					mp.release();
				}
			}
		}
	};

	/**
	 * 判断当前用户权限是否允许操作该类型的录音
	 * @param type 参考TYPE定义的常量
	 */
	private boolean checkRecorderType(int type) {
		// The low bits of the permission grant note types and bit 4 acts as a lock. A type passes
		// when it shares a granted bit and, if the lock bit is set, carries bit 4 itself.
		// Permission 3 with type 2: 2 & 3 = 2 and no lock, so true. Permission 5 with type 1: 1 &
		// 5 = 1 but the lock is set and 1 & 4 = 0, so false. TYPE_NONE never passes.
		// mRecordManager is read directly, so the manager must be set before a long press or drag.
		int permission = mRecordManager.getUserPermission();
		int lockPermission = 0x0000000f & permission;
	    int typePermission = 0x0000000f & (type & TYPE_ALL);

	    int lockType  = 0x00000004 & permission;
	    if( (typePermission&lockPermission) != 0 ) {// the audio type that user permitted
	            if(lockType == 0 || (type&lockType) != 0)
	                return true;
	        else 
	            return false;
	        
	    }else 
	            return false;
	}
	
	/**
	 * Writes position, gravity and flags into the dialog window's layout attributes. Assigning
	 * flags replaces every flag already there with FLAG_DIM_BEHIND, and dimAmount 0 keeps what is
	 * behind undimmed.
	 */
	private void setDialogPosition(Dialog dialog, int x, int y, int gravity){
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = x;
        params.y = y;
        params.gravity = gravity;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.0f;
	}

	/**
	 * Opens the picker at the left edge; its choice arrives in mAudioItemClickCallback.
	 */
	private void showAudioPickDialog() {
		AudioPickDialog audiodialog = new AudioPickDialog(mContext, mAudioItemClickCallback);
		setDialogPosition(audiodialog, 0, 0, Gravity.LEFT);
		audiodialog.show();
	}

	/**
	 * Each known state has a student and a teacher image, and STATE_STOP reuses the to-play image.
	 * STATE_PAUSE (STATE_NEW), or any unknown value, keeps the current image, but the value is
	 * still stored.
	 */
	public void changeState(int state) {
		switch (state) {
		case STATE_PLAYING:
			if ((mData.mType & TYPE_ALL) == TYPE_STUDENT) {
				mImageView
						.setBackgroundResource(DrawableIds.recorder_playing_student);
			} else {
				mImageView
						.setBackgroundResource(DrawableIds.recorder_playing_teacher);
			}
			break;
		case STATE_RECORDER:
			if ((mData.mType & TYPE_ALL) == TYPE_STUDENT) {
				mImageView.setBackgroundResource(DrawableIds.recorder_student);
			} else {
				mImageView.setBackgroundResource(DrawableIds.recorder_teacher);
			}
			break;
		case STATE_RECORDING:
			if ((mData.mType & TYPE_ALL) == TYPE_STUDENT) {
				mImageView
						.setBackgroundResource(DrawableIds.recorder_recording_student);
			} else {
				mImageView
						.setBackgroundResource(DrawableIds.recorder_recording_teacher);
			}
			break;
		case STATE_TO_PLAY:
			if ((mData.mType & TYPE_ALL) == TYPE_STUDENT) {
				mImageView
						.setBackgroundResource(DrawableIds.recorder_toplay_student);
			} else {
				mImageView
						.setBackgroundResource(DrawableIds.recorder_toplay_teacher);
			}
			break;
		case STATE_STOP:
			if ((mData.mType & TYPE_ALL) == TYPE_STUDENT) {
				mImageView
						.setBackgroundResource(DrawableIds.recorder_toplay_student);
			} else {
				mImageView
						.setBackgroundResource(DrawableIds.recorder_toplay_teacher);
			}
			break;
		}

		mData.mState = state;
	}

	public AudioRecorderData getData() {
		return mData;
	}

	/**
	 * Offset from this view's top left corner to the centre of the record button: the full delete
	 * image size plus half the record image. For example, a 40 px delete image and an 80 px record
	 * image give 40 + 40 = 80. The student image stands for both types. If the lookup throws, the
	 * zeros are cached again and the next call retries; onTouch uses only the Rect's width and
	 * height.
	 */
	public Rect getRecorderCenter() {

		int ex = RecorderCenterW;
		int ey = RecorderCenterH;

		if (ex == 0 || ey == 0) {
			Resources rs = getResources();
			if (rs != null) {
				try {
					Drawable delBtn = rs
							.getDrawable(DrawableIds.delete_recorder_btn);
					Drawable recoderBtn = rs
							.getDrawable(DrawableIds.recorder_student);

					ex = delBtn.getIntrinsicWidth()
							+ recoderBtn.getIntrinsicWidth() / 2;
					ey = delBtn.getIntrinsicHeight()
							+ recoderBtn.getIntrinsicHeight() / 2;
				} catch (Exception e) {

				}
			}

			RecorderCenterW = ex;
			RecorderCenterH = ey;
		}

		return new Rect(0, 0, ex, ey);
	}

	/**
	 * Inflates the layout into this frame and wires the two buttons. The delete button starts
	 * INVISIBLE, and onTouch feeds mGestureDetector every touch on the record button.
	 */
	protected void initView(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		inflate(context, LayoutIds.audio_recorder_view, this);
		mImageView = (ImageView) findViewById(ViewIds.audio_recorder_button);
		mImageView.setClickable(true);
		mImageView.setOnClickListener(this);
		mImageView.setOnLongClickListener(this);
		mImageView.setOnTouchListener(this);

		mDeleteBtn = (ImageView) findViewById(ViewIds.audio_recorder_del_button);
		mDeleteBtn.setOnClickListener(this);
		mDeleteBtn.setVisibility(View.INVISIBLE);

		mGestureDetector = new GestureDetector(context,
				new AudioGestureListener(this));
	}

	public boolean isDeleteBtnShow() {
		return mIsDelBtnShowing;
	}

	public void onClick(View v) {
		if (v == mImageView) {
			if (mIsDelBtnShowing)
				showDelBtn(false);
			// A tap on the record button acts by state. STATE_RECORDER records or opens the
			// picker; STATE_RECORDING stops and leaves the file ready to play; STATE_TO_PLAY plays
			// from mPlayedTime; STATE_PLAYING stops and returns to STATE_TO_PLAY. Any tap first
			// hides a showing delete button.
			if (mData.mState == STATE_RECORDER) {
				if(mAudioType == AUDIO_TYPE_RECORD){
					startRecord();
				}else if(mAudioType == AUDIO_TYPE_LOCAL){
					showAudioPickDialog();
				}
			} else if (mData.mState == STATE_RECORDING) {
				stopPlayAndRecord();
			} else if (mData.mState == STATE_TO_PLAY) {
				playRecord();
			} else if (mData.mState == STATE_NEW || mData.mState == STATE_STOP) {
				// 这两种状态下点击不做处理
			} else if (mData.mState == STATE_PLAYING) {
				stopPlayAndRecord();
				changeState(STATE_TO_PLAY);
			}
		} else if (v == mDeleteBtn) {
			// Stops first so that neither the recorder nor the player is still using the file when
			// it is deleted. Then the view, the file and the manager's entry are all removed; a file
			// picked in local mode is the user's own and stays.
			stopPlayAndRecord();
			
			if (mParent != null) {
				mParent.removeView(this);
				mParent.invalidate();
			}
			if (mData.mSavePath != null && mAudioType != AUDIO_TYPE_LOCAL) {
				File f = new File(mData.mSavePath);
				if (f.exists())
					f.delete();
			}

			if (mRecordManager != null)
				mRecordManager.removeRecorderData(mData);
		}
	}

	/**
	 * Shows the delete button and returns true only when the user may edit notes of this type;
	 * true consumes the long press, false lets normal handling go on.
	 */
	public boolean onLongClick(View v) {
		boolean ret = false;
		if (v == mImageView) {
			if (checkRecorderType(mData.mType)) {
				ret = true;
				showDelBtn(true);
			}
		}

		return ret;
	}

	/**
	 * Returns true for every event on the record button, so that view's own onTouchEvent does not
	 * run and mGestureDetector sees each event first. A drag starts only after the permission
	 * check and the touch slop, and ACTION_UP then saves the new position.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;

		if (v == mImageView) {
			ret = true;
			mGestureDetector.onTouchEvent(event);

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				ARSettings.log(Tag, "onTouch down");
				mTouchX = event.getX();
				mTouchY = event.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				// Before a drag, measures the straight distance from the down point. A move of 6
				// and 8 px is 10 px, which starts a drag when the slop is 8. Without permission
				// the view never moves.
				if (!mEnableMove) {
					float mx = event.getX() - mTouchX;
					float my = event.getY() - mTouchY;

					if (!checkRecorderType(mData.mType))
						break;

					if (Math.sqrt(mx * mx + my * my) > mTouchSlop) {
						// 在移动
						mEnableMove = true;
					}

				} else {
					// Moves the view by rewriting its margins, so the parent must be a
					// RelativeLayout. getX and getY give this view's position in the parent and
					// the event point lies inside the button, so subtracting half the button size
					// puts the button centre under the finger.
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) getLayoutParams();

					p.leftMargin = (int) (getX() + event.getX() - mImageView
							.getWidth() / 2);
					p.topMargin = (int) (getY() + event.getY() - mImageView
							.getHeight() / 2);

					setLayoutParams(p);
				}
				break;

			case MotionEvent.ACTION_UP:
				// Adds the getRecorderCenter offset to the margins to get the button centre in
				// parent coordinates. It maps that point through mTf back to original bitmap
				// coordinates, stores it, then marks the manager for update.
				if (mEnableMove) {
					if (mTf != null) {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();

						Rect origin = getRecorderCenter();

						int x = lp.leftMargin + origin.width();
						int y = lp.topMargin + origin.height();
						PointF f = mTf
								.transformCoursePositionToOriginalBitmapRect(x,
										y);

						mData.mRelativeX = (int) f.x;
						mData.mRelativeY = (int) f.y;

						if (mRecordManager != null)
							mRecordManager.setUpdate(true);
					}

					mEnableMove = false;
				}
				break;
			}
		}

		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Plays mData's file. Only an exception from playRecord(path) leaves the note in
	 * STATE_TO_PLAY; a normal return switches to STATE_PLAYING.
	 */
	protected void playRecord() {
		if (mData == null || mData.mSavePath == null)
			return;
		try {
			playRecord(mData.mSavePath);

			changeState(STATE_PLAYING);
		} catch (Exception e) {
			changeState(STATE_TO_PLAY);

		}
	}

	/**
	 * Tells the manager first. It then reuses the existing player or creates one with
	 * MediaPlayer.create, which returns an already prepared player or null. The same listeners are
	 * attached each time, and the player seeks to mPlayedTime before starting.
	 */
	public void playRecord(String filePath) {
		ARSettings.log(Tag, mData.mId + "------playRecord");

		if (mRecordManager != null)
			mRecordManager.onPlaying(this);

		myRecAudioFile = new File(filePath);

		if (myRecAudioFile != null) {
			if (myRecAudioFile.exists()) {

				if (mPlayer == null) {
					Uri uri = Uri.parse(myRecAudioFile.getAbsolutePath());
					
					mPlayer = MediaPlayer.create(mContext, uri);
				}

				if (mPlayer != null) {
					mPlayer.setOnErrorListener(playErr);
					mPlayer.setOnPreparedListener(prepareListener);
					mPlayer.setOnCompletionListener(completeListener);

					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mPlayer.seekTo(mPlayedTime);
					mPlayer.start();
				} else {
					ARSettings.log(Tag, mData.mId + "------playRecord error");
				}
			} else {
				ARSettings.log(Tag, mData.mId
						+ "------playRecord error, file not exist!");
			}
		}
	}

	/**
	 * One listener of each kind per view, shared by every recorder and player it creates. Field
	 * initializers run right after super(), so these exist before any constructor body calls
	 * initView.
	 */
	private MediaRecorder.OnErrorListener recordErr = new RecorderErrorListener();
	private MediaPlayer.OnErrorListener playErr = new PlayerErrorListener();
	private MediaPlayer.OnPreparedListener prepareListener = new RecorderPreparedListener();
	private MediaPlayer.OnCompletionListener completeListener = new PlaybackCompletionListener();

	/**
	 * Must be called before a long press or drag, because checkRecorderType reads the manager's
	 * user permission.
	 */
	public void setRecorderManager(AudioRecordManager manager) {
		mRecordManager = manager;
	}

	/**
	 * INVISIBLE, not GONE, keeps the delete button's space, so the layout does not change when it
	 * appears or hides.
	 */
	public void showDelBtn(boolean b) {
		if (b) {
			mDeleteBtn.setVisibility(View.VISIBLE);
			mIsDelBtnShowing = true;
		} else {
			mDeleteBtn.setVisibility(View.INVISIBLE);
			mIsDelBtnShowing = false;
		}
	}

	/**
	 * Switches to STATE_RECORDING before setup so the button shows recording at once, and tells
	 * the manager. The MediaRecorder calls follow its required order: source, format, encoder,
	 * output file, prepare, start. MPEG_4 with AAC matches the .m4a names that AudioRecorderData
	 * generates.
	 */
	public void startRecord() {

		if (mData == null || mData.mSavePath == null)
			return;

		changeState(STATE_RECORDING);

		ARSettings.log(Tag, mData.mId + "------startRecord");
		try {
			if (mRecordManager != null)
				mRecordManager.onRecording(this);

			myRecAudioFile = new File(mData.mSavePath);
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setOnErrorListener(recordErr);
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

			mMediaRecorder
					.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

			mMediaRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());

			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (Exception e) {
			stopPlayAndRecord();

			e.printStackTrace();

			// stopPlayAndRecord ends in STATE_TO_PLAY, so the state is put back to STATE_RECORDER
			// afterwards. The file is deleted next, and the next tap starts over.
			changeState(STATE_RECORDER);

			if (myRecAudioFile != null) {
				if (myRecAudioFile.exists()) {
					myRecAudioFile.delete();
				}
			}

		}
	}

	public void stopPlayAndRecord() {
		try {
			if (mMediaRecorder != null) {
				// MediaRecorder.stop throws if nothing valid was recorded. The recorder is still
				// released, the rest of this block is then skipped and the failure is only logged.
				try {
					mMediaRecorder.stop();
				} finally {
					mMediaRecorder.release();
					mMediaRecorder = null;
				}
			}

			// removeMessages ends the progress loop before the player is released and nulled.
			if (mPlayer != null) {
				mPlayer.stop();
				myHandler.removeMessages(PROGRESS_CHANGED);
				mPlayer.release();
				mPlayer = null;
			}

			ARSettings.log(Tag, mData.mId + "------stopPlayAndRecord");
		} catch (Exception e) {
			e.printStackTrace();
			ARSettings.log(Tag, mData.mId
					+ "------stopPlayAndRecord failed!");
		}

		// Outside the try, so the note reaches STATE_TO_PLAY even when stopping fails or nothing
		// was running.
		changeState(STATE_TO_PLAY);
	}
}
