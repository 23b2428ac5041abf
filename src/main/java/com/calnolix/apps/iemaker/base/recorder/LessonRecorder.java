/*
 * Records a lesson as one or more audio tracks plus a timeline of timestamped events for pages,
 * pens, lasers and media. startRecording builds the session folder paths, a three-thread executor,
 * a MediaRecorder track and a 500 ms timer, and resumeRecording adds a further track. Each add
 * method stores a CourseItem whose startTime is milliseconds since the current startTime and whose
 * jsonData is keyed by "sortid"; addEvent closes the previous item at that moment. Referenced
 * files are copied into the Pdf or Video folder by tasks on the executor. save, stopRecording and
 * finish stop the recorder, stamp the final duration and endTime, then run SaveProjectTask or
 * delete the session folder and report it.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PointF;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.SlideManager;
import com.calnolix.apps.iemaker.base.SlideManager.PAGE_TYPE;
import com.calnolix.apps.iemaker.base.recorder.writer.CourseWriter;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonRecorder {
   
	/**
	 * When true, stopRecording only stops the recorder and stamps the end times: the timer keeps
	 * running and no SaveProjectTask starts.
	 */
	boolean discardOnStop = false;
    Context context = null;
    Handler handler = null;
    
    /**
     * Built once on the first startRecording and reused by later starts of the same recorder.
     */
    CourseWriter cache = null;
    /**
     * started and running together give getState's result, and startAudioRecording clears running
     * if the recorder cannot start.
     */
    private boolean started = false;
    private boolean running = false;
    /**
     * Holds the directory name from generateDirName, and startRecording copies it into
     * sessionName.
     */
    private String basePath = null;
    String sessionName = null;
    String sessionDir = null;
    private String audioDir = null;
    private String pdfDir = null;
    private String videoDir = null;
    /**
     * Events in the order they were added; startRecording replaces both lists, while
     * resumeRecording keeps them so new events and tracks are appended.
     */
    ArrayList<CourseItem> pageEvents = new ArrayList<CourseItem>();
    ArrayList<AudioFile> audioTracks = new ArrayList<AudioFile>();
    private String trackName = null;
    ExecutorService executor = null;

    /**
     * Counts every task passed to submitTask.
     */
    int pendingTasks = 0;
    /**
     * elapsedRealtime base for all event times, reset by both startRecording and resumeRecording,
     * so times after a resume count from that resume.
     */
    long startTime = 0;
    boolean keepRecording = false;
    boolean saved = false;
    String rootDir = null;
    private StringPredicate callback = null;
    SaveCallback eventListener = null;
    /**
     * Milliseconds at construction, used as the "timeStamp_" prefix of every copied file name from
     * this recorder.
     */
    private String timeStamp = null;
    public ProgressDialog savingDialog = null;
    public boolean notifyOnSave = false;
    /**
     * Set when a head.jpg task is queued; while true, createHeadImage returns at once.
     */
    private boolean headImageInProgress = false;
    
    private File outputFile;
    private MediaRecorder mediaRecorder;
    private MediaRecorder.OnErrorListener errorListener = new RecorderErrorListener(this);
    Runnable progressUpdater = new SaveCompletionCheck(this);
    
    Timer timer = null;
    long totalDuration = 0;
    TextView timeView = null;
    
    public LessonRecorder(Context context, String sessionName, Handler handler, String rootDir) {
		this.context = context;
		this.handler = handler;
		this.basePath = sessionName;
		this.rootDir = rootDir;
		// Later paths are built by plain concatenation (rootDir + sessionName), so rootDir must
		// end with the separator.
		if (!this.rootDir.endsWith(File.separator))
		    this.rootDir += File.separator;
		
		// Replaces the raw sessionName assigned above with the name generateDirName gives under
		// rootDir.
		this.basePath = BaseUtils.generateDirName(sessionName, this.rootDir, null);
		timeStamp = String.valueOf(System.currentTimeMillis());
	}
    
    private void setStartTime(long value) {
    	startTime = value;
    }
    
    // the previous event ends where the new one starts
    private void addEvent( CourseItem event )
    {
        // Example: events added at 1000 ms and 4000 ms give the first one endTime 4000; the newest
        // event's endTime stays unset until save, stopRecording or finish stamps it.
        if ( pageEvents.size()>0 ) {
        	CourseItem previous = pageEvents.get(pageEvents.size()-1);
            previous.endTime = event.startTime;
        }
        pageEvents.add( event );
    }
    
    // Runs a background task and counts it as pending
    private void submitTask(Runnable task) {
    	// A null task is ignored and not counted.
    	if (task != null) {
    		pendingTasks++;
    		executor.submit(task);
    	}
    }
    
    /**
     * Copies happen at most once per target name: a missing source or an already existing
     * destination skips the task.
     */
    private void copyToPdfDir(String filename, String copyAs) {
    	if (filename == null)
        	return;
        File src = new File(filename);
        if (!src.exists())
        	return;
        // pdfDir ends in "/", so the copy name goes straight into that folder; pdfDir is only set
        // by startRecording.
        String dest = pdfDir + copyAs;
        File destFile = new File(dest);
        if (destFile.exists())
        	return;
        submitTask(new CopyFileRunnable(this, filename, dest));
    }
    
    private void copyToVideoDir(String filename, String copyAs) {
    	if (filename == null)
            return;
        File src = new File(filename);
        if (!src.exists())
            return;
        // videoDir is only set by startRecording, like pdfDir.
        String dest = videoDir + copyAs;
        File destFile = new File(dest);
        if (destFile.exists())
            return;
        submitTask(new CopyFileRunnableB(this, filename, dest));
    }
    
    private void deleteDirs() {
        // Calls ensureDir on the session folder and its Audio, Pdf and Video subfolders, which the
        // recorder and the copy tasks write into.
        BaseUtils.ensureDir(sessionDir);
        BaseUtils.ensureDir(audioDir);
        BaseUtils.ensureDir(pdfDir);
        BaseUtils.ensureDir(videoDir);
    }
    
    /* Starts recording from audio source */
    private void startAudioRecording()
    {
    	// The ".m4a" suffix is appended when the generated name lacks it, so the file matches the
    	// MPEG_4/AAC output set below.
    	this.trackName = BaseUtils.generateDirName("track", audioDir, ".m4a");
    	if (!trackName.endsWith(".m4a"))
    		trackName += ".m4a";
    	
    	outputFile = new File(audioDir+trackName);
    	// MediaRecorder needs this order: audio source before output format, format before
    	// encoder, all before prepare and start.
    	mediaRecorder = new MediaRecorder();
        mediaRecorder.setOnErrorListener(errorListener);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(outputFile.getAbsolutePath());

        try {
	    	mediaRecorder.prepare();
	        mediaRecorder.start();
	        
	        // The track is only added once start succeeds, so a failed start leaves audioTracks
	        // unchanged.
	        AudioFile newTrack = new AudioFile();
            newTrack.name = trackName;
            // startPage is the index the next event will take, so this track starts at that
            // event.
            newTrack.startPage = pageEvents.size();
            audioTracks.add(newTrack);
            // Example: earlier tracks of 30000 ms and 12000 ms make totalDuration 42000 plus
            // whatever the new track holds.
            totalDuration = 0;
            for (int i = 0; i<audioTracks.size(); i++) {
            	totalDuration += audioTracks.get(i).duration;
            }
            
        } catch (IllegalStateException | IOException e) {
			// After a failure the recorder is released and running is cleared so the stop paths
			// skip mediaRecorder.stop, but started stays true and getState returns 2.
			e.printStackTrace();
			mediaRecorder.release();
			running = false;
        }
    }
    
    /** Ticks every 500 ms while recording. */
    private void startTimer() {
    	timer = new Timer();
        // Delay 0 runs the first tick at once; ElapsedTimerTask is given the timer it runs on.
        timer.scheduleAtFixedRate(new ElapsedTimerTask(this, timer), 0, 500);
    }
    
    /**
     * Returns true only when a live timer was cancelled; finish uses that to post one last
     * time-text update.
     */
    private boolean stopTimer() {
    	boolean stopped = false;
    	if ( timer != null)
    	{
    		timer.cancel();
    		timer = null;
    		stopped = true;
    	}
    	return stopped;
    }
    
    /* Sends an update message to the handler. */
    final void sendUpdateMessage() {
        // Without a handler nothing is sent; the message carries only what = 500.
        if (handler != null) {
            Message m = new Message();
            m.what = 500;
            handler.sendMessage(m);
        }
    }
    
    private void save( boolean notify, String courseName, String courseIntro, String imgPath) {
    	// Kept in a field so the no-track branch below can decide whether to send the update
    	// message.
    	notifyOnSave = notify;
        if (running) {
            try {
    			mediaRecorder.stop();
                    
	    		// startTime is reset by each resume, so this is the length of the latest segment,
	    		// which becomes the last track's duration.
	    		long endTime = SystemClock.elapsedRealtime() - startTime;
	    		// Last audio track stops here, so adjust its duration
	    		 if ( audioTracks!=null && audioTracks.size()>0 ) {
	                 AudioFile lastTrack = audioTracks.get(audioTracks.size()-1);
	                 lastTrack.duration = endTime;
	             }
	             // Last event stops here, so adjust its endTime
	             if ( pageEvents!=null && pageEvents.size()>0 ) {
	            	 CourseItem lastEvent = pageEvents.get(pageEvents.size()-1);
	                 lastEvent.endTime = endTime;
	             }
	    		
			} catch (RuntimeException e) {
				// ignored: the recorder may already be stopped, or stop found nothing recorded
			}
            // Released even when stop threw.
            mediaRecorder.release();
        }
        started = false;
        running = false;
        
        // context must be an Activity; the dialog is made only when none is showing and the
        // activity is not finishing.
        if (savingDialog == null && !((Activity)(context)).isFinishing()) {
        	savingDialog = new ProgressDialog(context);
        	savingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        	savingDialog.setMax(100);
        	savingDialog.setMessage("Saving");
        	savingDialog.setCancelable(false);
        	savingDialog.show();
        }
        // progressUpdater (SaveCompletionCheck) is posted whether or not anything gets saved.
        handler.post(progressUpdater);
        // Only a session with at least one track is handed to SaveProjectTask; otherwise the
        // dialog is dropped and the caller is optionally notified.
        if (audioTracks != null && audioTracks.size()>0 ) {
             new SaveProjectTask(this, courseName, courseIntro, imgPath).execute();
        } else {
        	if (savingDialog!=null) {
        		savingDialog.dismiss();
        		savingDialog = null;
        	}
        	if (notifyOnSave) {
        		sendUpdateMessage();
        	}
        }
    }
    
    public String addAudio( String audioPath, int mode, int nWidth, int nHeight, boolean forceAdd){
    	// Clearing the last page image means the next page call is never dropped as a repeat.
    	mLastPageImagePath = null;
    	long endTime = SystemClock.elapsedRealtime() - startTime;
    	String copyAsAudio = null;
    	if(audioPath != null){
    		String copyAsName = BaseUtils.getFileName(audioPath);
    		// Example: "/sd/a.mp3" with timeStamp 123 gives "123_a.mp3".
    		copyAsAudio = timeStamp+"_"+copyAsName;
    	}
    	
    	CourseItem event = new CourseItem();
		event.audioName = trackName;
		event.startTime = endTime;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "audio");
			// Android's JSONObject removes a key when put with null, so audio events carry no
			// pagename.
			jsonObject.put("pagename",(String)null);
			jsonObject.put("direction",mode);
			
			jsonObject.put("screen_width",nWidth);
			jsonObject.put("screen_height",nHeight);
			event.jsonData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	addEvent(event);
    	copyToVideoDir(audioPath, copyAsAudio);
    	createHeadImage("audio");
    	return videoDir+copyAsAudio;
    }
    
    private String mLastPageImagePath = null;
    public String addVideoThumbnail( String pageImagePath, String videoPath, int mode, int nWidth, int nHeight, boolean forceAdd) {
        // A repeat of the last page image without forceAdd is dropped and the memory cleared, so a
        // third identical call is recorded again.
        if(pageImagePath != null && mLastPageImagePath !=null && mLastPageImagePath.equals(pageImagePath) && !forceAdd){
            mLastPageImagePath = null;
            return null;
        }
        mLastPageImagePath = pageImagePath;

        long endTime = SystemClock.elapsedRealtime() - startTime;
        
        String copyAsImage = null;
        if ( pageImagePath!=null) {
            String copyAsName = BaseUtils.getFileName(pageImagePath);
            copyAsImage = timeStamp+"_"+copyAsName;
            // forceAdd inserts the current milliseconds before the extension to get a fresh copy
            // name: "123_page.png" at 456 becomes "123_page456.png"; the name must contain a dot
            // or substring(-1) throws.
            if(forceAdd){
                int length =copyAsImage.lastIndexOf('.');
                String tail=copyAsImage.substring(length);
                String head =copyAsImage.substring(0, length);
                copyAsImage =head+System.currentTimeMillis()+tail;
            }
        }
        
        String copyAsVideo = null;
        if ( videoPath != null ) {
        	String copyAsName = BaseUtils.getFileName(videoPath);
        	copyAsVideo = timeStamp+"_"+copyAsName;
        }
        
        CourseItem event = new CourseItem();
        event.audioName = trackName;
        event.startTime = endTime;
        JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "videothumb");
			// With a null image, copyAsImage is null and the pagename key is left out.
			jsonObject.put("pagename", copyAsImage);
			jsonObject.put("direction",mode);
			
			jsonObject.put("screen_width",nWidth);
			jsonObject.put("screen_height",nHeight);
			event.jsonData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        addEvent(event);
        copyToPdfDir( pageImagePath, copyAsImage );
        copyToVideoDir(videoPath, copyAsVideo);
        createHeadImage(pageImagePath);
        return videoDir+copyAsVideo;
    }
    
    public void stopRecording() {
    	// Both branches stop the recorder and stamp the last track duration and event endTime,
    	// unlike save, stamping even when stop throws.
    	if (discardOnStop) {
	    	if (running) {
	            try {
	    			mediaRecorder.stop();
	            } catch ( RuntimeException e ) {}
	            mediaRecorder.release();
	        }
	    	long endTime = SystemClock.elapsedRealtime() - startTime;
	    	// Last audio track stops here, so adjust its duration
	    	if ( audioTracks!=null && audioTracks.size()>0 ) {
	         	AudioFile lastTrack = audioTracks.get(audioTracks.size()-1);
	             lastTrack.duration = endTime;
	        }
	         // Last event stops here, so adjust its endTime
	    	if ( pageEvents!=null && pageEvents.size()>0 ) {
	        	CourseItem lastEvent = pageEvents.get(pageEvents.size()-1);
	            lastEvent.endTime = endTime;
	        }
	        running = false;
    	} else {
    		// The normal stop also cancels the timer and, when tracks exist, saves with no course
    		// name, intro or image.
    		if (running) {
    			try {
	    			mediaRecorder.stop();
    			} catch ( RuntimeException e) {}
    			mediaRecorder.release();
    		}
    		running = false;
    		stopTimer();
    		long endTime = SystemClock.elapsedRealtime() - startTime;
    		// Last audio track stops here, so adjust its duration
    		if ( audioTracks!=null && audioTracks.size()>0 ) {
            	AudioFile lastTrack = audioTracks.get(audioTracks.size()-1);
                lastTrack.duration = endTime;
            }
    		
            // Last event stops here, so adjust its endTime
    		if ( pageEvents!=null && pageEvents.size()>0 ) {
            	CourseItem lastEvent = pageEvents.get(pageEvents.size()-1);
                lastEvent.endTime = endTime;
            }
            
    		if ( audioTracks!=null && audioTracks.size()>0 ) {
                new SaveProjectTask(this, null, null, null).execute();
    		}
    	}
    }
    
    public void addHandScale(float mfScale, float relativeX, float relativeY) {
    	long endTime = SystemClock.elapsedRealtime() - startTime;
        CourseItem event = new CourseItem();
        event.audioName = trackName;
        event.startTime = endTime;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "handscale");
			jsonObject.put("handscale", mfScale);
			JSONArray jSONArray = new JSONArray();
			JSONObject o = new JSONObject();
			o.put("relativex",relativeX);
			o.put("relativey",relativeY);
			jSONArray.put(o);
			jsonObject.put("scalepoint",jSONArray);
			event.jsonData = jsonObject.toString();
			// addEvent sits inside the try, so a JSON failure drops this event entirely, whereas
			// the page and media methods still add it.
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void addLaser(float x, float y, boolean eraseLaser) {
    	long endTime = SystemClock.elapsedRealtime() - startTime;
        CourseItem event = new CourseItem();
        event.audioName = trackName;
        event.startTime = endTime;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "laser");
			JSONArray jSONArray = new JSONArray();
			JSONObject o = new JSONObject();
			o.put("relativex",x);
			o.put("relativey",y);
			
			jSONArray.put(o);
			jsonObject.put("laser",jSONArray);
			// "show" is "no" when the laser is to be erased and "yes" otherwise.
			if(eraseLaser){
			    jsonObject.put("show", "no");
			}else{
			    jsonObject.put("show","yes");
			}
			event.jsonData = jsonObject.toString();
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void addStartPen(float penWidth, int penColor, int index,float drawPadding) {
    	long endTime = SystemClock.elapsedRealtime() - startTime;
        CourseItem event = new CourseItem();
        event.audioName = trackName;
        event.startTime = endTime;
        
        long color = 0;
        // ARGB -> RGBA
        if (penColor != 0) {
        	// Moves alpha from the top byte to the bottom: 0xFF112233 becomes 0x112233FF (long
        	// 287454207); the long cast keeps the result positive, and 0 stays 0.
        	color = (long) (penColor & 0x00FFFFFF) << 8 | (penColor & 0xFF000000) >>> 24;
        }
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "startpen");
			jsonObject.put("pencolor", color);
			jsonObject.put("penwidth",penWidth);
			jsonObject.put("penindex", index);
			
			event.jsonData = jsonObject.toString();
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void addPenClear(int penIndex) {
    	long endTime = SystemClock.elapsedRealtime() - startTime;
        CourseItem event = new CourseItem();
        event.audioName = trackName;
        event.startTime = endTime;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "penclear");
			
			// The payload holds only the sortid.
			event.jsonData = jsonObject.toString();
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void addPenShow(int penIndex,boolean penShow) {
    	long endTime = SystemClock.elapsedRealtime() - startTime;
        CourseItem event = new CourseItem();
        event.audioName = trackName;
        event.startTime = endTime;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "penshow");
			jsonObject.put("penindex", penIndex);
			if(penShow){
			    jsonObject.put("penshow", "yes");
			}else{
			    jsonObject.put("penshow", "no");
			}
			event.jsonData = jsonObject.toString();
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void setTimeView(TextView timeView) {
    	this.timeView = timeView;
    }

    public void setCallback(StringPredicate callback) {
        this.callback = callback;
    }
    public void setEventListener(SaveCallback l) {
        this.eventListener = l;
    }

    public void createHeadImage(String filename){
    	// Logs the file name with the in-progress flag before the guards run.
    	BaseUtils.log("createHeadImage", filename+" "+headImageInProgress);
    	if (headImageInProgress)
    		return;
        if(TextUtils.isEmpty(filename)) {
        	return;
        }
        // Only the first call that passes these guards queues a thumbnail, since head.jpg in the
        // session folder then exists or is pending.
        File myFile = new File(sessionDir,"head.jpg");
        if(myFile.exists()) {
        	return;
        }
        
        headImageInProgress = true;
        Runnable task = new ThumbnailWriter(this, filename, myFile);
        submitTask(task);
    }
    
    public void addVideoPlay(String videoPath, int time) {
    	String copyAsVideo = null;
    	long endTime = SystemClock.elapsedRealtime() - startTime;
    	
    	CourseItem event = new CourseItem();
    	event.audioName = trackName;
    	event.startTime = endTime;
    	
    	if (videoPath != null) {
    		String copyAsName = BaseUtils.getFileName(videoPath);
    		// No file is copied here: video_path names the copy that addVideoThumbnail would have
    		// made from the same path.
    		copyAsVideo = timeStamp+"_"+copyAsName;
    	}
    	
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "video_play");
			jsonObject.put("video_path", copyAsVideo);
			jsonObject.put("video_position",time);

			event.jsonData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	addEvent(event);
    	BaseUtils.log("Recorder", "videoPlay "+videoPath+" "+time);
    }
	
    public void addPdfPage(String pageImagePath, int mode,  boolean forceAdd) {
        // Same repeat rule as addVideoThumbnail; unlike it, the file name is built even for a null
        // image.
        if(mLastPageImagePath !=null && mLastPageImagePath.equals(pageImagePath) && !forceAdd){
            mLastPageImagePath = null;
            return;
        }
        mLastPageImagePath = pageImagePath;

        long endTime = SystemClock.elapsedRealtime() - startTime;
        String copyAsImage = null;
        String copyAsName = BaseUtils.getFileName(pageImagePath);
        copyAsImage = timeStamp+"_"+copyAsName;
        // Same fresh-name rule as addVideoThumbnail, needing a dot in the name.
        if(forceAdd){
            int length =copyAsImage.lastIndexOf('.');
            String tail=copyAsImage.substring(length);
            String head =copyAsImage.substring(0, length);
            copyAsImage =head+System.currentTimeMillis()+tail;
        }
        CourseItem event = new CourseItem();
        event.audioName = trackName;
        event.startTime = endTime;
        JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "pdfpage");
			jsonObject.put("pagename", copyAsImage);
			jsonObject.put("direction",mode);
			event.jsonData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        addEvent(event);
        copyToPdfDir( pageImagePath, copyAsImage );
        createHeadImage(pageImagePath);
    }
    
    public void startRecording(String videoPath, String imgPath, PAGE_TYPE pageType, int nWidth, int nHeight) {
    	// A second start while started or running does nothing; only finish and save reset
    	// started.
    	if (started || running)
    		return;
        sessionName = basePath;
        sessionDir = this.rootDir + sessionName;
        audioDir = sessionDir + "/Audio/";
        pdfDir = sessionDir + "/Pdf/";
        videoDir = sessionDir + "/Video/";
        // The writer is built once and stays tied to the first session folder and size.
        if (cache==null) {
        	cache = new CourseWriter(context, sessionDir, sessionName, nWidth, nHeight);
        }
    	
    	pageEvents = new ArrayList<CourseItem>();
    	audioTracks = new ArrayList<AudioFile>();
    	
    	started = true;
        running = true;

        if (executor == null) {
        	// Three threads shared by the file copies and the head-image task; the pool is created
        	// once and reused.
        	executor = Executors.newFixedThreadPool(3);
        }
        
        // The session folders are created before the new track is written into them.
        deleteDirs();
        startAudioRecording();
        
        // startTime is taken after the track starts, so event times count from just after audio
        // began.
        setStartTime(SystemClock.elapsedRealtime());
        startTimer();
        
        // The head image is queued before the first page so it comes from imgPath.
        if ( imgPath != null ) {
	        createHeadImage(imgPath);
	    }
        // The opening page is added with forceAdd true so the repeat check can never drop it; a
        // null pageType adds no event.
        if ( pageType != null ) {
			if ( pageType.equals(SlideManager.PAGE_TYPE.WHITEBOARD) ) {
				addWhiteboard(imgPath, 0, nWidth, nHeight, true);
			} else if ( pageType.equals(SlideManager.PAGE_TYPE.VIDEO) ) {
				if ( videoPath != null ) {
					addVideoThumbnail(imgPath, videoPath, 0, nWidth, nHeight, true);
				} else if ( imgPath != null ) {
					addPdfPage(imgPath, 0,true);
				}
			} else {
				if ( imgPath != null ) {
					addPdfPage(imgPath, 0,true);
				}
			}
		} 
    }
    
    /**
     * Unlike startRecording there is no started/running guard and the lists are kept, so the new
     * track's startPage is the current event count; paths and cache must already exist from
     * startRecording.
     */
    public void resumeRecording(String videoPath, String imgPath, PAGE_TYPE pageType, int nWidth, int nHeight, boolean forceAdd) {
    	started = true;
        running = true;

        if (executor == null) {
        	executor = Executors.newFixedThreadPool(3);
        }
        
        deleteDirs();
        startAudioRecording();
        
        // Event times after a resume count from here, matching the new track's own timeline.
        setStartTime(SystemClock.elapsedRealtime());
        startTimer();
        
        
        if ( pageType != null ) {
			if ( pageType.equals(SlideManager.PAGE_TYPE.WHITEBOARD) ) {
				addWhiteboard(imgPath, 0, nWidth, nHeight, forceAdd);
			} else if ( pageType.equals(SlideManager.PAGE_TYPE.VIDEO) ) {
				if ( videoPath != null ) {
					addVideoThumbnail(imgPath, videoPath, 0, nWidth, nHeight, forceAdd);
				} else if ( imgPath != null ) {
					addPdfPage(imgPath, 0,forceAdd);
				}
			} else {
				if ( imgPath != null ) {
					addPdfPage(imgPath, 0, forceAdd);
				}
			}
		} 
    }
    
    public void addFreePen(ArrayList<PointF> freePenList){
    	long endTime = SystemClock.elapsedRealtime() - startTime;
        CourseItem event = new CourseItem();
        event.audioName = trackName;
        event.startTime = endTime;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "freepen");
			JSONArray jSONArray = new JSONArray();

	        // Each point becomes {relativex, relativey}; an empty list gives an empty "freepen"
	        // array.
	        for(int i =0; i<freePenList.size();i++){
	        	JSONObject o = new JSONObject();
	        	o.put("relativex",freePenList.get(i).x);
	        	o.put("relativey",freePenList.get(i).y);
	        	jSONArray.put(o);
	        }
			jsonObject.put("freepen",jSONArray);
			event.jsonData = jsonObject.toString();
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
       
    }
    
    public void finish(boolean notify, String courseName, boolean saveDetails, String courseIntro, String imgPath) {
    	// When a running timer was cancelled, the time text gets one final update posted to the
    	// handler.
    	if (stopTimer())
    		handler.post(new TimeTextUpdater(this));
    	
    	// saveDetails picks the save path; otherwise the recording is stopped, the session folder
    	// deleted and the caller told.
    	if (saveDetails)
    		save(notify, courseName, courseIntro, imgPath);
    	else {
	    	notifyOnSave = notify;
			if (running) {
				try {
					mediaRecorder.stop();
				} catch (RuntimeException e) {
					// ignored: the recorder may already be stopped, or stop found nothing recorded
				}
				mediaRecorder.release();
			}
			started = false;
			running = false;
			
			long endTime = SystemClock.elapsedRealtime() - startTime;
			// Last audio track stops here, so adjust its duration
			 if ( audioTracks!=null && audioTracks.size()>0 ) {
		         AudioFile lastTrack = audioTracks.get(audioTracks.size()-1);
		         lastTrack.duration = endTime;
		     }
			 if ( pageEvents!=null && pageEvents.size()>0 ) {
				 CourseItem lastEvent = pageEvents.get(pageEvents.size()-1);
		         lastEvent.endTime = endTime;
			 }
			
			// With tracks, the session folder is deleted, then reported through callback.accept
			// or, without a callback, as handler message 508 carrying the folder path.
			if (audioTracks!=null && audioTracks.size()>0 ) {
				if (!TextUtils.isEmpty(sessionDir) && new File(sessionDir).exists()) {
					BaseUtils.deleteDir(sessionDir);
				}
				if ( callback!=null ) {
					callback.accept(sessionDir);
				} else {
					Message m = new Message();
					m.what = 508;
							m.obj = sessionDir;
					handler.sendMessage(m);
				}
				// saved is set and progressUpdater posted only in this branch.
				saved = true;
				handler.post(progressUpdater);
			} else {
				if (savingDialog!=null) {
					savingDialog.dismiss();
					savingDialog = null;
				}
				if (notifyOnSave) {
					sendUpdateMessage();
				}
			}
		}

    }
    
    /**
     * 0 means not started, 1 recording, and 2 started without running (for example after the
     * recorder failed to start).
     */
    public int getState() {
    	int result = 0;
    	if (started && running)
    		result = 1;
    	else if (started && !running)
    		result = 2;
    	return result;
    }
    
    public void addAudioPlay(String audioPath, int time) {
    	
    	String copyAsAudio = null;
    	long endTime = SystemClock.elapsedRealtime() - startTime;
    	
    	CourseItem event = new CourseItem();
    	event.audioName = trackName;
    	event.startTime = endTime;
    	
    	if (audioPath != null) {
    		String copyAsName = BaseUtils.getFileName(audioPath);
    		copyAsAudio = timeStamp+"_"+copyAsName;
    	}
    	
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "audio_play");
			// As with addVideoPlay, audio_path names a copy this method does not make.
			jsonObject.put("audio_path", copyAsAudio);
			jsonObject.put("audio_position",time);

			event.jsonData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	addEvent(event);
    	BaseUtils.log("Recorder", "videoPlay "+audioPath+" "+time);
    	
    }

	public void addWhiteboard(String pageImagePath, int mode, int nWidth, int nHeight, boolean forceAdd) {
		BaseUtils.log("turnToWhiteboard", "pageImagePath="+pageImagePath+" mLastPageImagePath="+mLastPageImagePath);
		// Same repeat rule as the other page methods; a null image is always recorded, with no
		// pagename key.
		if (pageImagePath != null && mLastPageImagePath !=null && mLastPageImagePath.equals(pageImagePath) && !forceAdd){
			mLastPageImagePath = null;
            return;
        }
        mLastPageImagePath = pageImagePath;

        long endTime = SystemClock.elapsedRealtime() - startTime;
        String copyAsImage = null;
        if ( pageImagePath!=null) {
            String copyAsName = BaseUtils.getFileName(pageImagePath);
            copyAsImage = timeStamp+"_"+copyAsName;
            // Same fresh-name rule as addVideoThumbnail, needing a dot in the name.
            if(forceAdd){
            	int length =copyAsImage.lastIndexOf('.');
                String tail=copyAsImage.substring(length);
                String head =copyAsImage.substring(0, length);
                copyAsImage =head+System.currentTimeMillis()+tail;
            }
        }
        
		CourseItem event = new CourseItem();
		event.audioName = trackName;
		event.startTime = endTime;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "whiteboard");
			jsonObject.put("pagename", copyAsImage);
			jsonObject.put("direction",mode);
			
			jsonObject.put("screen_width",nWidth);
			jsonObject.put("screen_height",nHeight);
			event.jsonData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        addEvent(event);
        copyToPdfDir( pageImagePath, copyAsImage );
        createHeadImage(pageImagePath);
	}
	
	public String getSessionDir() {
		// Null until the first startRecording.
		return sessionDir;
	}
	
	public void addVideoStop() {
		long endTime = SystemClock.elapsedRealtime() - startTime;
		
		CourseItem event = new CourseItem();
		event.audioName = trackName;
		event.startTime = endTime;
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "videostop");
			event.jsonData = jsonObject.toString();
			// These playback-control events carry only a sortid and are dropped if the JSON fails,
			// like addHandScale.
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		BaseUtils.log("Recorder", "videoStop");
	}
	
	public void addVideoPause() {
		long endTime = SystemClock.elapsedRealtime() - startTime;
		
		CourseItem event = new CourseItem();
		event.audioName = trackName;
		event.startTime = endTime;
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "videopause");
			event.jsonData = jsonObject.toString();
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		BaseUtils.log("Recorder", "videoPause");
	}
	
	public void addAudioStop() {
		long endTime = SystemClock.elapsedRealtime() - startTime;
		
		CourseItem event = new CourseItem();
		event.audioName = trackName;
		event.startTime = endTime;
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "audiostop");
			event.jsonData = jsonObject.toString();
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		BaseUtils.log("Recorder", "audioStop");
	}
	
	public void addAudioPause() {
		long endTime = SystemClock.elapsedRealtime() - startTime;
		
		CourseItem event = new CourseItem();
		event.audioName = trackName;
		event.startTime = endTime;
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "audiopause");
			event.jsonData = jsonObject.toString();
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		BaseUtils.log("Recorder", "audioPause");
	}
	
	public void addEndPen() {
    	// Marks the end of a pen stroke begun by addStartPen; the payload holds only the sortid.
    	long endTime = SystemClock.elapsedRealtime() - startTime;
        CourseItem event = new CourseItem();
        event.audioName = trackName;
        event.startTime = endTime;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sortid", "endpen");
			event.jsonData = jsonObject.toString();
			addEvent(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
