/*
 * Vertical volume slider panel for the music stream. init inflates the layout, reads the stream's
 * maximum and current volume from AudioManager, and seeds the bar. The bar's listener writes the
 * chosen level when a drag ends. Volume keys step the system volume and move the bar. update
 * resyncs the bar after the volume changes elsewhere.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.ViewIdRes;

public class VolumeControlPanel extends LinearLayout {
	/**
	 * Delegates to this class's two-argument constructor so init() runs and the bar and
	 * AudioManager are set up.
	 */
	public VolumeControlPanel(Context context) {
		this(context, null);
	}
	
	public VolumeControlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		
		// init needs mInflater and mContext, so it runs only after both are assigned.
		init();
	}

	Context mContext = null;
	private VerticalSeekBar mVolumeBar = null;
	private int mVolumeMax = 0;
	private int mVolumeCurrent = 0;
	
	AudioManager mAudioManager = null;
	
	private LayoutInflater mInflater = null;
	
	protected void init() {
		mInflater.inflate(LayoutRes.volume_control_panel, this);
		
		mVolumeBar = (VerticalSeekBar)findViewById(ViewIdRes.volume_bar);
		
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);   
		mVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);   
        
        mVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  
        // The bar is seeded only when the stream reports a positive maximum and a current level
        // within it; otherwise it keeps its layout values, though the listener is still attached.
        if (mVolumeMax > 0 && mVolumeCurrent <= mVolumeMax) {
        	mVolumeBar.setMax(mVolumeMax);
        	mVolumeBar.setProgress(mVolumeCurrent);
        }
        
        mVolumeBar.setOnSeekBarChangeListener(new VolumeSeekListener());
        
	}
	
	private class VolumeSeekListener implements VerticalSeekBar.OnSeekBarChangeListener {
		
		/**
		 * The volume changes only when a drag ends, set to the bar's progress; flag 0 shows no
		 * system volume UI.
		 */
		@Override
		public void onStopTrackingTouch(VerticalSeekBar seekBar) {
			
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,   
					seekBar.getProgress(), 0);
		}
		
		@Override
		public void onStartTrackingTouch(VerticalSeekBar seekBar)
		{	
			
		}
		
		@Override
		public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser)
		{
			
		}
	}
	
	/**
	 * Volume keys are consumed here: each steps the stream one notch, then the bar is set from the
	 * re-read level, so at a limit the bar stays put. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean bRet = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			mVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	                  AudioManager.ADJUST_RAISE, 0); 
			mVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mVolumeBar.setProgress(mVolumeCurrent);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	                  AudioManager.ADJUST_LOWER, 0); 
			mVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mVolumeBar.setProgress(mVolumeCurrent);
			break;
			default:
				bRet = super.onKeyDown(keyCode, event);
				break;
		}
		
        return bRet;
	}
	
	public void update() {
		mVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  
        if (mVolumeMax > 0 && mVolumeCurrent <= mVolumeMax) {
        	mVolumeBar.setMax(mVolumeMax);
        	mVolumeBar.setProgress(mVolumeCurrent);
        }
	}
}
