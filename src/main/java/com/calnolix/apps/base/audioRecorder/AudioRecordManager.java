/*
 * Keeps the list of recorder data and the recorder views placed in a parent layout, and lets only
 * one recorder play or record at a time. Data comes in through onParseFinish or
 * setAudioRecorderList, and both keep data only when setAudioRecsExistFolder has already been
 * called. Both then fire the load listener. addNewRecorder creates fresh data plus a view and
 * marks the manager updated. restoreRecorderForPage builds views only for stored data of one page
 * that is not already shown. onPlaying and onRecording stop the previous current recorder before
 * switching, and saveRecorders passes all data to XmlWriter.
 */
package com.calnolix.apps.base.audioRecorder;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class AudioRecordManager implements XmlReader.ParseFinishListener{

	private LoadAudioRecXmlFinishListener mLoadAudioRecXmlFinishListener;
	
	private int mUserPermission = 0;
	
	/**
	 * Set to true when addNewRecorder adds a recorder; callers read it with getUpdate and reset it
	 * with setUpdate.
	 */
	private boolean mbUpdate = false;
	
	Handler mHandler = new Handler();
	
	private ArrayList<AudioRecorder> mAudioRecorders;
	
	private ArrayList<AudioRecorderData> mAudioRecorderDatas;
	
	/**
	 * Ids of recorders created in this session by addNewRecorder, as opposed to those restored
	 * from loaded data.
	 */
	private ArrayList<Long> mNewRecorderIds;
	
	private ArrayList<Long> mDelRecorderIds;
	
	/**
	 * Folder path ending in "/" that is put in front of every incoming save path; while it is
	 * null, incoming data lists are dropped entirely, not just left unprefixed.
	 */
	private String mRecorderExistFolder;
	
	private Context mContext;
	
	/**
	 * The one recorder currently playing or recording, or null when none is.
	 */
	private AudioRecorder mCurAudioRecorder;
	
	String Tag = "AudioPlay";
	
	public AudioRecordManager(){
		mAudioRecorders = new ArrayList<AudioRecorder>();
		mAudioRecorderDatas = new ArrayList<AudioRecorderData>();
		mNewRecorderIds = new ArrayList<Long>();
		mDelRecorderIds = new ArrayList<Long>();
	}
	
	/**
	 * Puts the folder in front of each full saved path, changing the caller's objects as well,
	 * then stores copies; the listener fires even when nothing was added.
	 */
	public void setAudioRecorderList(ArrayList<AudioRecorderData> list){
		if(list!=null&&list.size()>0&&mRecorderExistFolder!=null){
			for(AudioRecorderData audioRecorderData:list){
				if(audioRecorderData.mSavePath!=null){
					audioRecorderData.mSavePath = mRecorderExistFolder+audioRecorderData.mSavePath;
				}
				mAudioRecorderDatas.add(new AudioRecorderData(audioRecorderData));
			}
		}
		if(mLoadAudioRecXmlFinishListener!=null){
			mLoadAudioRecXmlFinishListener.onLoadARecorderXmlFinish();
		}
	}
	
	public void setLoadAudioRecXmlFinishListener(
			LoadAudioRecXmlFinishListener mLoadAudioRecXmlFinishListener) {
		this.mLoadAudioRecXmlFinishListener = mLoadAudioRecXmlFinishListener;
	}
	
	/**
	 * Linear scan over the shown views for one whose data has this id; views without data are
	 * skipped.
	 */
	private boolean checkExist(long id){
		boolean res = false;
		for(int i = 0; i < mAudioRecorders.size(); i++){
			AudioRecorder re = mAudioRecorders.get(i);
			if(re.mData == null){
				continue;
			}
			if(id == re.mData.mId){
				res = true;
				break;
			}
		}
		return res;
	}
	
	/**
	 * The given x and y are stored unchanged in the data as page-relative coordinates; the
	 * transformed screen point is used only to place the view.
	 */
	public AudioRecorder addNewRecorder(Context context, ViewGroup parent, TransformARPosToCurScreenFunction transformARPosToCurScreen, int x, int y, int pageId, String savePath, int mode){
		if (context == null || parent == null) {
			return null;
		}
		mContext = context;
		AudioRecorderData data = new AudioRecorderData(savePath, pageId, mode);
		data.mRelativeX = x;
		data.mRelativeY = y;
		AudioRecorder recorder = new AudioRecorder(mContext, parent, transformARPosToCurScreen, data);
		data.mRelativeX = x;
		data.mRelativeY = y;
		
		if(transformARPosToCurScreen!=null){
			PointF p = transformARPosToCurScreen.transformBitmapRectPositionToCurrent(x, y);
			if(p!=null){
				x = (int) p.x;
				y = (int) p.y;
			}
		}

		// The view's top-left margin is the point minus the width and height of
		// getRecorderCenter's rect, e.g. a point at (300,200) with a 40x40 rect gives margins
		// (260,160).
		Rect r = recorder.getRecorderCenter();
		int x1 = x - r.width();
		int y1 = y - r.height();
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(x1, y1, 0, 0);

		parent.addView(recorder, lp);
		recorder.setRecorderManager(this);
		mAudioRecorders.add(recorder);
		// The data is appended to the data list here, so saveRecorders includes the new recorder.
		mNewRecorderIds.add(recorder.mData.mId);
		mAudioRecorderDatas.add(data);
		setUpdate(true);
		return recorder;
	}
	
	/**
	 * Same as the other addNewRecorder, but passes style on to the AudioRecorder constructor.
	 */
	public AudioRecorder addNewRecorder(Context context, ViewGroup parent, TransformARPosToCurScreenFunction transformARPosToCurScreen, 
			int x, int y, int pageId, String savePath, int mode, int style){
		if (context == null || parent == null) {
			return null;
		}
		mContext = context;
		AudioRecorderData data = new AudioRecorderData(savePath, pageId, mode);
		data.mRelativeX = x;
		data.mRelativeY = y;
		AudioRecorder recorder = new AudioRecorder(mContext, parent, transformARPosToCurScreen, data, style);
		data.mRelativeX = x;
		data.mRelativeY = y;
		
		if(transformARPosToCurScreen!=null){
			PointF p = transformARPosToCurScreen.transformBitmapRectPositionToCurrent(x, y);
			if(p!=null){
				x = (int) p.x;
				y = (int) p.y;
			}
		}

		Rect r = recorder.getRecorderCenter();
		int x1 = x - r.width();
		int y1 = y - r.height();
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(x1, y1, 0, 0);

		parent.addView(recorder, lp);
		recorder.setRecorderManager(this);
		mAudioRecorders.add(recorder);
		mNewRecorderIds.add(recorder.mData.mId);
		mAudioRecorderDatas.add(data);
		setUpdate(true);
		return recorder;
	}
	
	public void restoreRecorderForPage(Context context, ViewGroup parent,
										TransformARPosToCurScreenFunction transformARPosToCurScreen, int pageId){
		if (context == null || parent == null || mAudioRecorderDatas == null || mAudioRecorderDatas.size() == 0) {
			return;
		}
		
		for (AudioRecorderData data : mAudioRecorderDatas) {
			// checkExist keeps a second call for the same page from adding duplicate views.
			if(data.mPageId == pageId && !checkExist(data.mId)){
				addRecorder(context, parent, transformARPosToCurScreen, data);
			}
		}
	}
	
	/**
	 * Shows existing data: unlike addNewRecorder, it does not add to the data list, the new-id
	 * list or the update flag.
	 */
	public void addRecorder(Context context, ViewGroup parent, TransformARPosToCurScreenFunction transformARPosToCurScreen, AudioRecorderData data){
		if (context == null || parent == null || data == null) {
			return;
		}
		AudioRecorder recorder = new AudioRecorder(context, parent , transformARPosToCurScreen, data);
		int x = data.mRelativeX;
		int y = data.mRelativeY;
		
		if(transformARPosToCurScreen!=null){
			PointF p = transformARPosToCurScreen.transformBitmapRectPositionToCurrent(x, y);
			if(p!=null){
				x = (int) p.x;
				y = (int) p.y;
			}
		}

		Rect r = recorder.getRecorderCenter();
		int x1 = x - r.width();
		int y1 = y - r.height();
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(x1, y1, 0, 0);

		parent.addView(recorder, lp);
		recorder.setRecorderManager(this);
		mAudioRecorders.add(recorder);
	}
	
	/**
	 * Hides the delete button on every recorder except the touched one, so at most that one keeps
	 * it showing.
	 */
	public void downEventOccur(AudioRecorder recorder){
		for(AudioRecorder re:mAudioRecorders){
			if(recorder != re){
				if(re.isDeleteBtnShow()){
					re.showDelBtn(false);
				}
			}
		}
	}
	
	/**
	 * Returns the live list, not a copy, so changes by callers affect what saveRecorders writes.
	 */
	public ArrayList<AudioRecorderData> getAudioRecorderDatas(){
		return mAudioRecorderDatas;
	}
	
	public ArrayList<AudioRecorder> getAudioRecorders(){
		return mAudioRecorders;
	}
	
	public boolean getUpdate(){
		return mbUpdate;
	}

	public int getUserPermission() {
		return mUserPermission;
	}

	@Override
	public void onParseFinish(boolean success, ArrayList<AudioRecorderData> recorderList) {
		if(recorderList!=null&&recorderList.size()>0&&mRecorderExistFolder!=null){
			for(AudioRecorderData audioRecorderData:recorderList){
				if(audioRecorderData.mSavePath != null){
					// Unlike setAudioRecorderList, only Util.getFileTitle of the parsed path is
					// kept, joined to the folder.
					audioRecorderData.mSavePath = mRecorderExistFolder + Util.getFileTitle(audioRecorderData.mSavePath);
				}
				mAudioRecorderDatas.add(new AudioRecorderData(audioRecorderData));
			}
		}
		if(mLoadAudioRecXmlFinishListener!=null){
			mLoadAudioRecXmlFinishListener.onLoadARecorderXmlFinish();
		}
	}
	
	public void onPlaying(AudioRecorder re) {
		// Stops whichever recorder was current, possibly re itself, before making re current.
		if (mCurAudioRecorder != null)
			mCurAudioRecorder.stopPlayAndRecord();
		mCurAudioRecorder = re;
	}

	/**
	 * Playback of re has ended; it is no longer the active recorder.
	 */
	public void onStoped(AudioRecorder re) {
		// Clears only when re is current, so a late stop from an older recorder does not drop a
		// newer one.
		if (mCurAudioRecorder == re)
			mCurAudioRecorder = null;
	}

	public void onRecording(AudioRecorder re) {
		if (mCurAudioRecorder != null)
			mCurAudioRecorder.stopPlayAndRecord();
		mCurAudioRecorder = re;
	}
	
	/**
	 * Clears only the view list; the views stay in their parent and the data list is untouched.
	 */
	public void removeAllRecorder(){
		if(mAudioRecorders!=null&&mAudioRecorders.size()>0){
			mAudioRecorders.clear();
		}
	}
	
	/**
	 * Keeps only the recorders of pageId and drops those of every other page; collecting them
	 * first avoids changing the list while iterating it.
	 */
	public void removeRecorder(int pageId){
		if(mAudioRecorders!=null&&mAudioRecorders.size()>0){
			ArrayList<AudioRecorder> removeList = new ArrayList<AudioRecorder>();
			for(AudioRecorder re : mAudioRecorders){
				if(re.mData.mPageId!=pageId){
					removeList.add(re);
				}
			}
			mAudioRecorders.removeAll(removeList);
		}
	}
	
	public void removeRecorderData(AudioRecorderData data){
		if(data == null){
			return;
		}
		for(AudioRecorderData rData:mAudioRecorderDatas){
			if(rData.mId==data.mId){
				// The break right after remove keeps the for-each from iterating a changed list;
				// only the first match is removed.
				mAudioRecorderDatas.remove(rData);
				break;
			}
		}
		for(AudioRecorder re:mAudioRecorders){
			if(re.mData.mId==data.mId){
				mAudioRecorders.remove(re);
				break;
			}
		}
	}
	
	public void saveRecorders(String path) {

		XmlWriter writer = new XmlWriter();
		writer.write(path, mAudioRecorderDatas);
	}
	
	public void setAudioRecsExistFolder(String folder){
		// Appends "/" so that a plain file name can be joined to it, e.g. "/a/b" becomes "/a/b/".
		mRecorderExistFolder = new String(folder+"/");
	}
	
	public void setUpdate(boolean update){
		mbUpdate = update;
	}
	
	public void setUserPermission(int userPermission) {
		mUserPermission = userPermission;
	}

	public void stopRecorderOrPlayer(){
		// Leaves mCurAudioRecorder set; it is cleared only through onStoped.
		if (mCurAudioRecorder != null)
			mCurAudioRecorder.stopPlayAndRecord();
	}

	public interface LoadAudioRecXmlFinishListener {
		void onLoadARecorderXmlFinish();
	}

	/**
	 * Only transformBitmapRectPositionToCurrent is called here, to map stored page coordinates to
	 * the current screen.
	 */
	public interface TransformARPosToCurScreenFunction{
		public PointF transformCoursePositionToOriginalBitmapRect(float x,
				float y);

		public PointF transformBitmapRectPositionToCurrent(float x, float y);
		
	}
}
