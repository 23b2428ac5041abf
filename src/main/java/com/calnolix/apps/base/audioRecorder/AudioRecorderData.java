/*
 * Holds one note: page, id, file path, duration, UI state, owner type and position in original
 * bitmap coordinates. New ids are the current time in milliseconds, and generated names are a
 * second-precision timestamp plus .m4a. Two notes made within the same millisecond share an id,
 * and two made within the same second share a generated name.
 */
package com.calnolix.apps.base.audioRecorder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioRecorderData{
	public int mPageId;
	public long mId;
	public String mSavePath;
	public int mDuration;
	public int mState;
	public int mType = AudioRecorder.TYPE_ALL;

	public int mRelativeX;
	public int mRelativeY;
	
	public AudioRecorderData(int type){
		mSavePath = getSavePath();
		mId = getId();
		mType = type;
	}
	
	public AudioRecorderData(int pageId, String savePath, int type){
		mPageId = pageId;
		mSavePath = new String(savePath);
		mId = getId();
		mType=type;
	}
	
	/**
	 * With a null path nothing is set: page 0, id 0, path null and type TYPE_ALL.
	 */
	public AudioRecorderData(String path, int pageId, int type){
		if(path != null){
			mPageId = pageId;
			mSavePath = new String(path + getSavePath());
			mId = getId();
			mType=type;
		}
	}
	
	public AudioRecorderData(int pageId, long id, String savePath, int type){
		mPageId = pageId;
		mSavePath = new String(savePath);
		mId = id;
		mType=type;
	}
	
	public AudioRecorderData(int pageId, int type){
		mPageId = pageId;
		mSavePath = getSavePath();
		mId = getId();
		mType=type;
	}
	
	public AudioRecorderData(AudioRecorderData data){
		if(data.mSavePath != null)
			mSavePath = new String(data.mSavePath);
		mId = data.mId;
		mDuration = data.mDuration;
		mPageId = data.mPageId;
		mState = data.mState;
		mRelativeX = data.mRelativeX;
		mRelativeY = data.mRelativeY;
		mType = data.mType;
	}
	
	private long getId(){
		return System.currentTimeMillis();
	}

	private String getSavePath(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss");
		Date dat = new Date(System.currentTimeMillis());
	    return sdf.format(dat)+".m4a";
	}
	
}
