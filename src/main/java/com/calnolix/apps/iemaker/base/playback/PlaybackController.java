/*
 * Replays a recorded lesson onto a BaseTouchView. Each course item holds JSON that executeAction
 * dispatches on its "sortid" to show pages, draw pen strokes and laser points, zoom, and start or
 * stop embedded clips, while the narration audio files play one after another. load or loadAndPlay
 * must run first, because they set the view, the Audio, Pdf and Video folders, and the lists that
 * every other method reads. startProgressTimer and startVideoTimer schedule 40 ms tasks, and
 * findNextActionIndex and findActiveIndex turn the current player position into seek bar progress
 * and the index of the next action that is due. A clip pauses the narration and follows its own
 * timeline of play, pause and stop entries. It then hands back to the narration.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;
import com.calnolix.apps.iemaker.base.widget.BaseTouchView;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;
import com.calnolix.apps.iemaker.base.widget.WBPathInfo;
import com.calnolix.apps.iemaker.base.widget.WBPointListInfo;
import com.calnolix.apps.res.DrawableRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackController {
	Context context = null;
	private SeekbarView seekBar = null;
	TextView currentTimeView = null;
	private TextView durationView = null;
	Handler handler = null;
	private BaseTouchView touchView = null;
	private String basePath = null;
	String audioDir = null;
	private String pdfDir = null;
	private String videoDir = null;
    ArrayList<AudioFile> audioItems = null;
    ArrayList<CourseItem> actions = null;
    private int pdfPageCount = 0;
	/**
	 * Index into audioItems of the narration file loaded in audioPlayer, or -1 when none is
	 * loaded; seekOrPlayAudio compares against it to decide whether to reload.
	 */
	int audioIndex = -1;
	String audioName = null;
	boolean playing = false;
	private long startTime = 0;
	private long endTime = 0;
	/**
	 * Index of the last action taken as reached; findNextActionIndex looks one past it.
	 */
	int actionIndex = -1;
	private int maxImageWidth;
	private int maxImageHeight;
	/**
	 * Blank-page size taken from the whiteboard, video and audio actions; showPdfPage leaves it as
	 * it was, so a PDF page that fails to decode reuses the last such size.
	 */
	private int customWidth = 0;
	private int customHeight = 0;
	/**
	 * Narration player, distinct from clipPlayer, which plays embedded audio clips.
	 */
	MediaPlayer audioPlayer = null;
	private float penWidth = 2.0f;
	/**
	 * A value of 0 makes pen events go out with mode 4 instead of mode 2.
	 */
	private int penColor = 0;
	private int penIndex = -1;
	/**
	 * Only one timer is kept here; starting the audio or the video timer cancels whichever was
	 * running.
	 */
	Timer progressTimer = null;

	VideoView videoView = null;
	MediaPlayer clipPlayer = null;

	/**
	 * Video position saved by pause and pauseForBackground, then restored by resume.
	 */
	private int pausedPosition = 0;
	/**
	 * A non-null value together with a videoView lets playVideo and seekToAction seek the existing
	 * view instead of loading a new one; stopVideo clears it.
	 */
	String currentVideoPath = null;
	private CourseSaveCallback finishListener = null;
	private PlaybackProgressListener progressListener = null;
	private PageLookup pathResolver = null;
	/**
	 * In preview mode a play action starts its clip directly; otherwise a play/pause/stop timeline
	 * is built from it.
	 */
	private boolean previewMode = false;
	ProgressBar loadingBar = null;
	boolean paused = false;
	ImageView playButton = null;
	
	/**
	 * Exactly one of these three flags, or none, is set by the show methods before showPage picks
	 * the background colour and overlay icon.
	 */
	private boolean showBlank = false;
	private boolean showVideoIcon = false;
	private boolean showAudioIcon = false;
	/**
	 * Last zoom applied, so applyZoomAndPan calls zoomTo only when the ratio changes.
	 */
	private float scale = 1.0f;

	
	/**
	 * Delegates with preview mode off.
	 */
	public PlaybackController(Context context, Handler handler) {
		this(context, handler, false);
	}
	
	public PlaybackController(Context context, Handler handler, boolean preview) {
		this.context = context;
		this.handler = handler;
		previewMode = preview;
	}
	
	synchronized int findNextActionIndex(String audio) {
		// Candidate is the action right after the last one reached; the method returns it when
		// due, the unchanged actionIndex when not yet due, and -1 when nothing applies.
		int nextIndex = actionIndex + 1;
		
		try {
			// Only a playing narration advances actions; a stopped or paused player falls through
			// to -1, and IllegalStateException from the player is caught and also gives -1.
			if (audioPlayer != null && audioPlayer.isPlaying()) {
				int time = audioPlayer.getCurrentPosition();
				if( time < audioPlayer.getDuration() ) {
					updateProgress(time);
				}
				
				if (actions == null || nextIndex >= actions.size()) return -1;
				
				CourseItem item = null;
				item = actions.get(nextIndex);
				if (item.audioName == null) return -1;
				
				// Same file: due once its start time is behind the player, e.g. actionIndex 4,
				// next startTime 12000: at position 12500 this returns 5, at 11000 it returns 4.
				if (item.audioName.equals(audio)) {
					if (item.startTime < time) {
						return nextIndex;
					} else {
						return actionIndex;
					}
				} else {
					// Different file: find both files' positions in the list; a next item tied to
					// an earlier file is overdue and returned at once, one tied to a later file
					// waits (-1). A name not found stays -1, which compares as earlier than any
					// found index.
					int itemAudioIndex = -1;
					int currentAudioIndex = -1;
					for (int j = 0; j < audioItems.size(); j++) {
						// The else-if stops one entry from filling both indexes, which is fine
						// because the two names differ on this branch.
						if (itemAudioIndex < 0 && item.audioName.equals(audioItems.get(j).name)) itemAudioIndex = j;
						else if (currentAudioIndex < 0 && audio.equals(audioItems.get(j).name)) currentAudioIndex = j;
						
						if (itemAudioIndex >= 0 && currentAudioIndex >= 0) break;
					}
					
					if (itemAudioIndex < currentAudioIndex) {
						return nextIndex;
					} else {
						return -1;
					}
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	private void applyZoomAndPan(float ratio, float x, float y)
	{
		BaseTouchView touchView = getTouchView();

		if(scale != ratio)
		{
			scale = ratio;
			touchView.zoomTo(scale);
		}
		// At any zoom other than 1 the view is panned so the recorded point lands in the centre.
		// For example, width 800, x 100 and origin scale 2 give 400 - 200 = 200, less the bitmap
		// rect's left edge; the width is halved with integer division.
		if(scale != 1.0){
			RectF r = touchView.getCurrentBitmapRect();
			float ratio2 = touchView.getBitmapOriginScale();
			float startx = touchView.getWidth()/2 - x*ratio2;
			float starty = touchView.getHeight()/2 - y*ratio2;
			if(r != null)
			{
				startx -= r.left;
				starty -= r.top;
			}
			
			touchView.panBy(startx, starty);
		}
	}
	
	void executeAction(int index) {
		// Indexes past the end are ignored; every field value is parsed from a string, so a
		// non-numeric one throws NumberFormatException out of this method, since only
		// JSONException is caught below.
		if (actions == null || index >= actions.size()) return;
		CourseItem action = actions.get(index);
		JSONObject json = null;
		// Every pen and path event this controller sends is tagged with "0" as its ip.
		String ip = "0";
		JSONArray arr = null;
		int penShow = -1;
		
		try {
			json = new JSONObject(action.jsonData);
			String sortid = json.getString("sortid");
			if (sortid.equals("pdfpage")) {
				String pagename = json.getString("pagename");
				int direction = Integer.valueOf(json.getString("direction"));
				showPdfPage(index, pagename, direction);
			}
			else if (sortid.equals("whiteboard")) {
				String pagename = null;
				if (!json.isNull("pagename")) pagename = json.getString("pagename");
				int screenWidth = 0;
				if (!json.isNull("screen_width")) {
					screenWidth = Integer.valueOf(json.getString("screen_width"));
				}
				int screenHeight = 0;
				if (!json.isNull("screen_height")) {
					screenHeight = Integer.valueOf(json.getString("screen_height"));
				}
				int direction = Integer.valueOf(json.getString("direction"));
				showWhiteboardPage(index, pagename, direction, screenWidth, screenHeight);
			}
			else if(sortid.equals("videothumb")) {
				String pagename = null;
				if (!json.isNull("pagename")) pagename = json.getString("pagename");
				int screenWidth = 0;
				if (!json.isNull("screen_width")) {
					screenWidth = Integer.valueOf(json.getString("screen_width"));
				}
				int screenHeight = 0;
				if (!json.isNull("screen_height")) {
					screenHeight = Integer.valueOf(json.getString("screen_height"));
				}
				int direction = Integer.valueOf(json.getString("direction"));
				showVideoThumb(index, pagename, direction, screenWidth, screenHeight);
			}
			else if(sortid.equals("handscale")) {
				float handscale = Float.valueOf(json.getString("handscale"));
				arr = json.getJSONArray("scalepoint");					
				applyZoomAndPan(handscale, Float.valueOf(arr.getJSONObject(0).getString("relativex")), Float.valueOf(arr.getJSONObject(0).getString("relativey")));
			}
			else if(sortid.equals("startpen") ){
				penIndex = Integer.valueOf(json.getString("penindex"));
				penWidth = Float.valueOf(json.getString("penwidth"));
				
				// Fallback kept when "pencolor" is not a number; it still goes through the
				// conversion below.
				long color = -16754986;
				try {
					color = Long.valueOf(json.getString("pencolor"));
				} catch (NumberFormatException e) {
				}
				
				// Zero stays zero. Otherwise, for example 0xFF0000FF gives (0xFF0000) | (0xFF <<
				// 24) = 0xFFFF0000.
				if(color != 0){
					// stored as RRGGBBAA, converted to AARRGGBB
					penColor = (int) (((color >> 8) & 0xFFFFFF) | (color & 0xFF) << 24);
				}else{
					penColor = 0;
				}
			}
			else if(sortid.equals("endpen")){
				// Width and index are reset before the end event is sent, so that event carries
				// width 2 and index -1.
				penWidth = 2.0f;	
				penIndex = -1;						
				
				// A stroke is sent as action 0 with its first point after startpen, action 2 with
				// point lists, and action 1 here once the previous action was freepen.
				if(lastAction.getString("sortid").equals("freepen")){
					if( penColor == 0 ){
						sendPathInfo(4, 1, 0.0f, 0.0f, penColor, (int) penWidth,penIndex);
					}else{
						sendPathInfo(2, 1, 0.0f, 0.0f, penColor, (int) penWidth,penIndex);
					}									
				}
			} 
			else if( sortid.equals("freepen")){
				// Points are drawn only while the pen width is above zero.
				if(  penWidth >0 ){
					arr = json.getJSONArray("freepen");
					if( arr != null && arr.length() >0){
						int i = 0;
						
						// The first freepen after startpen sends its first point as the start
						// event and skips it in the list that follows.
						if( lastAction.getString("sortid").equals("startpen") ){
							float x = Float.valueOf(arr.getJSONObject(0).getString("relativex"));
							float y = Float.valueOf(arr.getJSONObject(0).getString("relativey"));
							if( penColor == 0 ){
								sendPathInfo(4, 0, x, y, penColor, (int) penWidth,penIndex);
							}else{
								sendPathInfo(2, 0, x, y, penColor, (int) penWidth,penIndex);
							}			
							i = 1;
						}
						
						ArrayList<PointF> list = new ArrayList<PointF>();
						for( ;i<arr.length();i++){
							// Null entries in the point array are skipped.
							if( !arr.isNull(i)){
								float x = Float.valueOf(arr.getJSONObject(i).getString("relativex"));
								float y = Float.valueOf(arr.getJSONObject(i).getString("relativey"));
								list.add(new PointF(x,y));
							}
						}
						if(list.size() > 0){			
							if( penColor == 0 ){
								sendPointList(4, 2, list, penColor, (int) penWidth,penIndex);
							}else{
								sendPointList(2, 2, list, penColor, (int) penWidth,penIndex);
							}		
						}
					}
				}
			}
			else if( sortid.equals("penshow") ){
				penShow = Integer.valueOf(json.getString("penindex"));
				String sshow = json.getString("penshow");
				boolean bshow = false;
				if( sshow.equals("yes") ){
					bshow = true;
				}
				BaseTouchView touchview = getTouchView();
				touchview.setPathShow(ip, penShow, bshow);
			}else if (sortid.equals("laser")) {
				handleLaser(json);
			}
        	else if( sortid.equals("penclear") ) {
				clearPenStrokes();
        	}
        	else if( sortid.equals("video_play")){				
				// Non-preview playback replaces the direct call with a timeline built from this
				// action onward, started by buildMediaActions.
				if (previewMode) {
					String videoPath = null;
					if (!json.isNull("video_path")) {
						videoPath = json.getString("video_path");
					}
					int playPosition = 0;
					if (!json.isNull("video_position")) {
						playPosition = Integer.valueOf(json.getString("video_position"));
					}
					if (!TextUtils.isEmpty(videoPath)) playVideo(videoPath, playPosition);
				} else {
					buildMediaActions(index);
				}
			}
			else if( sortid.equals("videostop")){	
				stopVideo();
			}
			else if( sortid.equals("videopause")){
				pauseVideo();
			}
			else if( sortid.equals("audio")){
				int screenWidth = 0;
				if (!json.isNull("screen_width")) {
					screenWidth = Integer.valueOf(json.getString("screen_width"));
				}
				int screenHeight = 0;
				if (!json.isNull("screen_height")) {
					screenHeight = Integer.valueOf(json.getString("screen_height"));
				}
				int direction = Integer.valueOf(json.getString("direction"));
				showAudioPlaceholder(index, direction, screenWidth, screenHeight);
			}
			else if (sortid.equals("audio_play")) {
				if (previewMode) {
					String audioPath = null;
					if (!json.isNull("audio_path")) {
						audioPath = json.getString("audio_path");
					}
					int playPosition = 0;
					if (!json.isNull("audio_position")) {
						playPosition = Integer.valueOf(json.getString("audio_position"));
					}
					if (!TextUtils.isEmpty(audioPath)) playMedia(audioPath, playPosition);
				} else {
					buildMediaActions(index);
				}
			}
			else if (sortid.equals("audiostop")) {
				stopAudio();
			}
			else if (sortid.equals("audiopause")) {
				pauseAudio();
			}
			
			// Updated only when parsing succeeds, so the pen logic above compares against the last
			// action that parsed.
			lastAction = json;
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendPathInfo( int mode, int action1,float x,float y,int color,int w,int index){
		WBPathInfo pathinfo = new WBPathInfo();
		// Coordinates are truncated to short and the width to byte, so widths above 127 wrap under
		// the cast.
		pathinfo.mode = (byte)mode;
		pathinfo.x = (short)x;
		pathinfo.y = (short)y;
		pathinfo.mScreenWidth = 0;
		pathinfo.mScreenHeight = 0;
		pathinfo.color = color;
		pathinfo.ip = "0";
		pathinfo.action = (byte) action1;
		pathinfo.width = (byte) w;			
		BaseTouchView touchview = getTouchView();
		if( touchview != null ){
			touchview.userTouchEvent( pathinfo, index);
		}			
	}
 
	private void showAudioPlaceholder(int position, int direction,
			int screenWidth, int screenHeight) {
		// Any running video or clip is stopped before the audio placeholder replaces the page.
		stopVideo();
		stopAudio();
		showBlank = false;
		showVideoIcon = false;
		showAudioIcon = true;
		customWidth = screenWidth;
		customHeight = screenHeight;
		showPage(position, null);
	}
	
	private void sendPointList( int mode,int action1,List<PointF> partPoints,int color,int w,int index){
		WBPointListInfo pathinfo = new WBPointListInfo();
		pathinfo.mode = (byte)mode;
		pathinfo.mPointList = partPoints;
		pathinfo.mScreenWidth = 0;
		pathinfo.mScreenHeight = 0;
		pathinfo.color = color;
		pathinfo.ip = "0";
		pathinfo.action = (byte) action1;
		pathinfo.width = (byte) w;
		BaseTouchView touchview = getTouchView();
		if( touchview != null ){
			touchview.userTouchEvent( pathinfo, index);
		}			
	}
	
	/**
	 * Resets zoom and frees the previous bitmap before drawing the new page or a blank canvas of
	 * the chosen size, then sets the background and the overlay icon with view id 100 from the
	 * show flags.
	 */
	private void showPage(int position, String path) {
		BaseTouchView touchView = this.touchView;
		String fullPath = null;
		
		if (touchView != null) touchView.clearZoom();
		
		Bitmap imageBitmap = touchView.getImageBitmap();
		if (imageBitmap != null && !imageBitmap.isRecycled()) {
			imageBitmap.recycle();
			imageBitmap = null;
		}
		float lineRatio = 1;
		if (path != null) {
			// A remote base path cannot be joined to a file name here, so pathResolver maps the
			// action index and name to a location; without a resolver the page is drawn blank.
			if( pdfDir.startsWith("http") || pdfDir.startsWith("https") ){
				if (pathResolver != null) {
					fullPath = pathResolver.lookup(position, path);
				}
			} else {
				fullPath = pdfDir + path;
			}
			if (fullPath != null) {
				imageBitmap = BaseUtils.decodeBitmap(fullPath, maxImageWidth, maxImageHeight);
				if (imageBitmap != null) {
					BitmapFactory.Options options = BaseUtils.getBitmapOptions(fullPath);
					if (options != null && options.outWidth > 0) {
						// Ratio of the decoded width to the file's real width, e.g. 1000 / 2000 =
						// 0.5, so strokes scale with a downsampled page.
						lineRatio = (float) imageBitmap.getWidth() / options.outWidth;
					}
				}
			}
		}

		if (imageBitmap != null) {
			touchView.setImageBitmap(imageBitmap, lineRatio);
		} else {
			// Blank canvas size falls back from the action's recorded size to the view size to the
			// image limits, separately for width and height.
			int width = customWidth;
			int height = customHeight;
			if (width <= 0) {
				width = touchView.getWidth();
			}
			if (width <= 0) {
				width = maxImageWidth;
			}
			
			if (height <= 0) {
				height = touchView.getHeight();
			}
			if (height <= 0) {
				height = maxImageHeight;
			}
			touchView.setImageBitmapWidthAndHeight(width, height);
		}
		
		
		// The overlay icon is found by id 100, so it is reused or removed rather than stacked on
		// each page change.
		ImageView imageView1 = (ImageView) touchView.findViewById(100);
		if (showBlank) {
			touchView.setBackgroundColor(Color.WHITE);
			if (imageView1 != null) touchView.removeView(imageView1);
		} else if (showVideoIcon) {
			touchView.setBackgroundColor(Color.GRAY);
			if (imageView1 == null) {
				imageView1 = new ImageView(context);
				imageView1.setId(100);
				imageView1.setScaleType(ScaleType.CENTER_INSIDE);
				imageView1.setImageResource(DrawableRes.play_icon);
				RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
				touchView.addView(imageView1, layoutParams1);
			} else {
				imageView1.setImageResource(DrawableRes.play_icon);
			}
		} else if (showAudioIcon) {
			touchView.setBackgroundColor(Color.BLACK);
			if (imageView1 == null) {
				imageView1 = new ImageView(context);
				imageView1.setId(100);
				imageView1.setScaleType(ScaleType.CENTER_INSIDE);
				imageView1.setImageResource(DrawableRes.audio);
				RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
				touchView.addView(imageView1, layoutParams1);
			} else {
				imageView1.setImageResource(DrawableRes.audio);
			}
		} else {
			touchView.setBackgroundColor(Color.GRAY);
			if (imageView1 != null) touchView.removeView(imageView1);
		}
		touchView.invalidate();
	}
	
	private void showPdfPage(int position, String name, int direction) {
		stopVideo();
		stopAudio();
		showBlank = false;
		showVideoIcon = false;
		showAudioIcon = false;
		showPage(position, name);
	}
	
	private void showWhiteboardPage(int position, String path, int direction, int screenWidth, int screenHeight) {
		stopVideo();
		stopAudio();
		showBlank = true;
		showVideoIcon = false;
		showAudioIcon = false;
		customWidth = screenWidth;
		customHeight = screenHeight;
		showPage(position, path);
	}
	
	private void showVideoThumb(int position, String path, int direction, int screenWidth, int screenHeight) {
		stopVideo();
		stopAudio();
		showBlank = false;
		showVideoIcon = true;
		showAudioIcon = false;
		customWidth = screenWidth;
		customHeight = screenHeight;
		showPage(position, path);
	}
	
	private void init(BaseTouchView touchView, String basePath, ArrayList<AudioFile> audioList,
			ArrayList<CourseItem> actionsList) {
		this.basePath = basePath;
		this.touchView = touchView;
		this.audioItems = audioList;
		this.actions = actionsList;
		// One trailing separator is stripped so the folder names below don't get a doubled slash,
		// e.g. "base/" gives "base/Audio/".
		if (this.basePath.endsWith(File.separator)) {
			this.basePath = this.basePath.substring(0, this.basePath.length() - 1);
		}
		audioDir = this.basePath + "/Audio/";
		pdfDir = this.basePath + "/Pdf/";
		videoDir = this.basePath + "/Video/";
	}
	
	private void playVideo(final String path, final int position) {
		stopAudio();
		final BaseTouchView touchView = getTouchView();
		final String name = BaseUtils.getFileName(path);
		// Only the file name of the recorded path is kept; videos are always read from the Video
		// folder.
		final String videoPath = videoDir + name;
		// A loaded video is seeked in place; otherwise the view is rebuilt on the handler's thread
		// and the narration is paused.
		if (currentVideoPath != null && videoView != null) {
			videoView.seekTo(position);
			if (!videoView.isPlaying()) videoView.start();
		} else {
			stopVideo();
			if (audioPlayer != null) audioPlayer.pause();
			handler.post(new VideoThumbLoader(this, videoPath, context, touchView, position));
		}
	}

	private void handleLaser(JSONObject json) {
		try {
    		JSONArray arr = json.getJSONArray("laser");
			float x = Float.valueOf(arr.getJSONObject(0).getString("relativex"));
			float y = Float.valueOf(arr.getJSONObject(0).getString("relativey"));
			// Mode 5 with action 0 shows the laser point and action 1 hides it.
			if (json.getString("show").equals("yes")) {
				sendPathInfo(5, 0, x, y, 0, 0,-1);
			} else {
				sendPathInfo(5, 1, x, y, 0, 0,-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private boolean seekOrPlayAudio(int pausedIndex, int audioPosition) {
		// Empty lists and out-of-range indexes return false with no player change.
		if (audioItems.size() <= 0) return false;
		if (pausedIndex >= audioItems.size() || pausedIndex < 0) return false;
		
		// A different file, or none loaded yet, gets a fresh player with the old one released; the
		// data source is loaded on a new thread while the loading bar shows, and the listeners
		// carry the target position.
		if (audioIndex < 0 || audioIndex != pausedIndex) {
			audioIndex = pausedIndex;
			if (audioPlayer != null) {
				audioPlayer.release();
				audioPlayer = null;
			}
			audioName = audioItems.get(audioIndex).name;
			final Uri uri = Uri.parse(audioDir + audioName);
			audioPlayer = new MediaPlayer();
			audioPlayer.reset();
			audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); 
			
            if (loadingBar != null) loadingBar.setVisibility(View.VISIBLE);
            Thread thread = new Thread(new AudioLoader(this, uri));
            thread.start();
			
			audioPlayer.setOnPreparedListener(new AudioPreparedListener(this, audioPosition));
			
			audioPlayer.setOnCompletionListener(new AudioCompletionListener(this));
			audioPlayer.setOnErrorListener(new AudioErrorListener(this, audioPosition));
		} else {
			// The same file is just seeked, and restarted with its progress timer if it had
			// stopped.
			if (audioPlayer != null) {
				audioPlayer.seekTo(audioPosition);
				if (!audioPlayer.isPlaying()) {
					audioPlayer.start();
					
					if (audioItems == null || audioItems.size() <= 0) return true;
					startProgressTimer(audioName);
				}
			}
		}
		
		return true;
	}
	
	// Adds the durations of the preceding audio files to get the overall position
	private void updateProgress(int time) {
		// For example, durations 60000 and 45000 with audioIndex 2 and time 5000 give 110000.
		for (int i = 0; i < audioItems.size() && i < audioIndex; i++) {
			time = (int) (time + audioItems.get(i).duration);
		}
		if (seekBar != null) {
			seekBar.setProgress(time);
		}
		// Text views are updated through the handler rather than from the calling timer thread.
		handler.post(new ProgressTextUpdater(this, time));
		if (progressListener != null) {
			progressListener.onProgress(time);
		}
	}
	
	// type 0 is video, type 1 is audio
	synchronized int findActiveIndex(int previousIndex, int type) {
		// Unknown types return 0.
		int index = 0;
		switch (type) {
		case 0:
			index = findVideoActionIndex(previousIndex);
			break;
		case 1:
			index = findAudioActionIndex(previousIndex);
			break;
		default:
			break;
		}
		return index;
	}

	// Collects the media play/pause/stop actions that follow the given action into a timeline
	private void buildMediaActions(int start) {
		// Each rebuild starts an empty timeline and resets the highest seeked index.
		mediaActions = new ArrayList<MediaAction>();
		maxActionIndex = 0;
		String path = null;
		int index = start;
		while (index < actions.size()) {
			CourseItem item = actions.get(index);
			try {
				JSONObject json = new JSONObject(item.jsonData);
				String sortid = json.getString("sortid");
				// Consecutive play actions of one file are appended as play entries; the path
				// prefers "video_path", then "audio_path".
				if (sortid.equals("video_play") || sortid.equals("audio_play")) {
					String playPath;
					if (!json.isNull("video_path")) {
						playPath = json.getString("video_path");
					} else if (!json.isNull("audio_path")) {
						playPath = json.getString("audio_path");
					} else {
						playPath = null;
					}
					int playPosition = 0;
					if (!json.isNull("video_position")) {
						playPosition = Integer.valueOf(json.getString("video_position"));
					} else if (!json.isNull("audio_position")) {
						playPosition = Integer.valueOf(json.getString("audio_position"));
					}
					// a play action of another file ends the timeline
					if (path != null) {
						// Play actions of the same file keep going.
						if (!path.equals(playPath)) break;
						playPath = path;
					}
					MediaAction act = new MediaAction(this,
							sortid.equals("video_play") ? 0 : 1,
									"media_play", playPath, playPosition, (int) item.startTime, item.audioName, index);
					mediaActions.add(act);
					path = playPath;
				} else if (sortid.equals("videostop") || sortid.equals("audiostop")) {
					// A stop with no prior play ends the scan with nothing added.
					if (mediaActions == null || mediaActions.size() <= 0) break;
					MediaAction lastAction = mediaActions.get(mediaActions.size() - 1);
					if (lastAction.action.equals("media_stop")) continue;
					if (mediaActions.size() > 0) {
						MediaAction act = new MediaAction(this,
								sortid.equals("videostop") ? 0 : 1,
										"media_stop", path, (int) item.startTime, item.audioName, index);
						if (lastAction.action.equals("media_play")) {
							// Position is the last play position plus the narration time between
							// the two actions, e.g. 3000 + (14000 - 10000) = 7000.
							act.position = lastAction.position + ((int) item.startTime - lastAction.audioTime);
						} else {
							act.position = lastAction.position;
						}
						mediaActions.add(act);
					}
					// The first stop or pause ends the timeline.
					break;
				} else if ((sortid.equals("videopause") || sortid.equals("audiopause"))
						&& mediaActions != null && mediaActions.size() > 0) {
					MediaAction lastAction = mediaActions.get(mediaActions.size() - 1);
					if (mediaActions.size() > 0) {
						MediaAction act = new MediaAction(this,
								sortid.equals("videopause") ? 0 : 1,
								"media_pause", path, (int) item.startTime, item.audioName, index);
						if (lastAction.action.equals("media_play")) {
							act.position = lastAction.position + ((int) item.startTime - lastAction.audioTime);
						} else {
							act.position = lastAction.position;
						}
						mediaActions.add(act);
					}
					break;
				} else {
					// Any non-media action ends the scan; a JSONException skips the item and
					// scanning continues.
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			index++;
		}
		// A timeline that does not end in pause or stop gets a closing stop at the action where
		// the scan broke off, when such an action exists, so the main audio is resumed. Playback
		// then starts from the first entry.
		if (mediaActions.size() > 0) {
			MediaAction lastAction = mediaActions.get(mediaActions.size() - 1);
			if (!lastAction.action.equals("media_stop") && !lastAction.action.equals("media_pause")
					&& index < actions.size()) {
				CourseItem item = actions.get(index);
				MediaAction act = new MediaAction(this, lastAction.type,
						"media_stop", path, (int) item.startTime, item.audioName, index);
				if (lastAction.action.equals("media_play")) {
					act.position = lastAction.position + ((int) item.startTime - lastAction.audioTime);
				} else {
					act.position = lastAction.position;
				}
				mediaActions.add(act);
			}
			seekToAction(0);
		}
	}
	
	/**
	 * Icon switched between play and pause by pause, resume, seekToPosition, stop2 and
	 * onPlaybackFinished.
	 */
	public void setPlayButton(ImageView playButton) {
		this.playButton = playButton;
	}
	
	public void setTimeViews(TextView currentTimeView, TextView durationView) {
		this.currentTimeView = currentTimeView;
		this.durationView = durationView;
	}
	
	public void setFinishListener(CourseSaveCallback listener) {
		this.finishListener = listener;
	}
	
	public void setProgressListener(PlaybackProgressListener listener) {
		this.progressListener = listener;
	}
	
	public void setPathResolver(PageLookup resolver) {
		this.pathResolver = resolver;
	}
	
	public void load(BaseTouchView touchView, String path, ArrayList<AudioFile> audioList,
			ArrayList<CourseItem> actionsList, int maxWidth, int maxHeight) {
		// Negative limits are stored as 0.
		maxImageWidth = maxWidth > 0 ? maxWidth : 0;
		maxImageHeight = maxHeight > 0 ? maxHeight : 0;
		 
		init(touchView, path, audioList, actionsList);
		
		countPdfPages();

		if (actions != null && actions.size() > 0) {
			// Start and end times come from the first action only.
			startTime = actions.get(0).startTime;
			endTime = actions.get(0).endTime;
		}
		
		actionIndex = -1;
		audioIndex = -1;
		audioName = null;
	}
	
	public void loadAndPlay(BaseTouchView touchView, String path, ArrayList<AudioFile> audioList,
			ArrayList<CourseItem> actionsList, int customWidth, int customHeight, ProgressBar loadingBar) {
		paused = false;
		audioIndex = -1;
		actionIndex = -1;
		audioName = null;
		this.loadingBar = loadingBar;
		// The two size arguments become the image size limits, not the blank-page size; playback
		// then starts from the first narration file at position 0.
		load(touchView, path, audioList, actionsList, customWidth, customHeight);
		seekOrPlayAudio(0, 0);
	}
	
	public void setSeekBar(SeekbarView seekBar) {
		this.seekBar = seekBar;
	}

	public void pause() {
		// Sets the paused flag that getState reports, unlike pauseForBackground.
		paused = true;
		if (videoView != null) {
			// Saved so resume can seek the video back here.
			pausedPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
		pauseAudio();
		if (audioPlayer != null) {
			audioPlayer.pause();
			cancelProgressTimer();
		}
		if (playButton != null) {
			playButton.setImageResource(DrawableRes.base_play);
		}
	}
	
	public void pauseForBackground() {
		// Same as pause but leaves the paused flag and the play button untouched.
		if (videoView != null) {
			pausedPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
		pauseAudio();
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.pause();
			cancelProgressTimer();
		}
	}

	public void pauseIfPlaying() {
		// Expects a narration player to exist.
		if (audioPlayer.isPlaying()) {
			audioPlayer.pause();
			cancelProgressTimer();
		}
	}

	public void resume() {
		paused = false;
		// Resumes the first present player, in this priority: video view, clip player, then
		// narration; each gets its own progress timer.
		if (videoView != null) {
			videoView.seekTo(pausedPosition);
			videoView.start();
			startVideoTimer(0);
		} else if (clipPlayer != null) {
			clipPlayer.start();
			startVideoTimer(1);
		} else {
			if (audioPlayer != null && !audioPlayer.isPlaying()) {
				audioPlayer.start();
				if (audioItems != null && audioItems.size() > 0) {
					startProgressTimer(audioName);
				}
			}
		}
		if (playButton != null) {
			playButton.setImageResource(DrawableRes.base_pause);
		}
	}

	// 0: stopped, 1: playing, 2: paused
	public int getState() {
		// When playing, audioPlayer is read directly, so it must be non-null.
		if (!playing) {
			return 0;
		} else if (paused || !(audioPlayer.isPlaying()
				|| (videoView != null && videoView.isPlaying())
				|| (clipPlayer != null && clipPlayer.isPlaying()))){
			return 2;
		} else {
			return 1;
		}
	}
	
	public int getCurrentActionIndex() {
		return actionIndex;
	}

	private JSONObject lastAction;
	
	final void onPlaybackFinished() {
		cancelProgressTimer();
		playing = false;
		if (playButton != null) {
			playButton.setImageResource(DrawableRes.base_play);
		}
		if (finishListener != null) {
			// Reports the base path with any trailing separator already stripped.
			finishListener.onFinished(this, basePath);
		}
	}
	
	private void countPdfPages() {
        File pdfFile = new File(pdfDir);
        // A missing folder or failed listing leaves the previous count unchanged.
        final File[] files = pdfFile.exists() ? pdfFile.listFiles(new PdfFileFilter(this)) : null;
        
        if (files != null) {
        	pdfPageCount = files.length;
        }
	}
	
	private void clearPenStrokes() {
		WBPathInfo pathinfo = new WBPathInfo();
		// Mode 8 with index -1 clears the strokes.
		pathinfo.mode = (byte)8;
		pathinfo.ip = "0";			
		BaseTouchView touchview = getTouchView();
		if( touchview != null ){
			touchview.userTouchEvent( pathinfo, -1);
			// On a whiteboard page the background bitmap is detached before it is recycled, so the
			// view does not keep drawing a recycled bitmap.
			if (showBlank) {
				Bitmap imageBitmap = touchview.getImageBitmap();
				touchview.setImageBitmap(null, 1);
				if (imageBitmap != null && !imageBitmap.isRecycled()) {
					imageBitmap.recycle();
				}
			}
		}
	}
	
	final void stopVideo() { 
		if (videoView != null) {
			// The view's removal is posted to the handler; clearing the path makes the next play
			// load a new view.
			if (videoView.isPlaying()) videoView.stopPlayback();
			handler.post(new VideoStopper(this));
		}
		currentVideoPath = null;
	}
	
	private void pauseVideo() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}

	final void stopAudio() {
		// Stops the embedded clip only; the narration player is untouched.
		if (clipPlayer != null) {
			if (clipPlayer.isPlaying()) clipPlayer.stop();
			clipPlayer.release();
			clipPlayer = null;
		}
	}
	
	private void pauseAudio() {
		if (clipPlayer != null && clipPlayer.isPlaying()) {
			clipPlayer.pause();
		}
	}
	
	final BaseTouchView getTouchView() {
		return touchView;
	}
	
	final void cancelProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}
	
	private void pauseMainAudio() {
		// The progress timer is cancelled even when the narration was not playing.
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.pause();
		}
		cancelProgressTimer();
	}
	
	public void stop2() {
		BaseUtils.log( "playback","stop()");
		// Stops and releases every player and resets the indexes, so playback must be reloaded
		// through seekOrPlayAudio or loadAndPlay.
		if (videoView != null) stopVideo();
		stopAudio();
		if (playing) {
            audioPlayer.stop();
            cancelProgressTimer();
			playing = false;
			if (playButton != null) playButton.setImageResource(DrawableRes.base_play);
		}
		if (audioPlayer != null) {
			BaseUtils.log( "playback", "stop() release player");
			audioPlayer.release();
			audioPlayer = null;
		}
 
		audioIndex = -1;
		actionIndex = -1;
		audioName = null;
	}

	public void seekToPosition(int audioIndex, long audioDuration, int actionIndex) {
		// Seeks only when not actively playing and both indexes are valid.
		if (getState() != 1 &&
				audioIndex >= 0 && actionIndex >= 0) {
			// Stored one lower so the target itself is the next action found due, e.g. 7 stores 6.
			this.actionIndex = actionIndex - 1;
			seekOrPlayAudio(audioIndex, (int) audioDuration);
		}
		if (playButton != null) {
			if (getState() == 1) {
				playButton.setImageResource(DrawableRes.base_pause);
			} else {
				playButton.setImageResource(DrawableRes.base_play);
			}
		}
	}
	
	final void startVideoTimer(int type) {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		Timer timer = new Timer();
		progressTimer = timer;
		// Runs at once and then every 40 ms; the task receives its own timer.
		progressTimer.schedule(new VideoTimerTask(this, timer, type), 0, 40);
	}
	
	/**
	 * Timeline built by buildMediaActions; seekToAction walks it from entry 0.
	 */
	ArrayList<MediaAction> mediaActions = null;
	/**
	 * Highest timeline entry seeked so far.
	 */
	int maxActionIndex = 0;
	
	private synchronized int findVideoActionIndex(int previousIndex) {
		try {
			int currentTime = 0;
			int newIndex = previousIndex + 1;
			// Only a playing video advances; otherwise, or once the timeline is used up, -1 is
			// returned.
			if (videoView != null && videoView.isPlaying()) {
				currentTime = videoView.getCurrentPosition();
				if (currentTime < videoView.getDuration()) {
					int audioTime = 0;
					if (audioPlayer != null) audioTime = audioPlayer.getCurrentPosition();
					// Progress is the paused narration position plus the video time since the
					// clip's start position, e.g. 20000 + (5000 - 3000) = 22000.
					if (currentTime >= videoBaseTime) {
						audioTime += (currentTime - videoBaseTime);
					} else {
						audioTime += currentTime;
					}
					updateProgress(audioTime);
				}
				if (mediaActions != null && newIndex < mediaActions.size()) {
					MediaAction action = mediaActions.get(newIndex);
					// The next entry is due once the video has passed its position; otherwise the
					// previous index is returned.
					if (action.position < currentTime) {
						return newIndex;
					} else {
						return previousIndex;
					}
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	private synchronized int findAudioActionIndex(int previousIndex) {
		try {
			int currentTime = 0;
			int newIndex = previousIndex + 1;
			// Same scheme as findVideoActionIndex but reads the clip player.
			if (clipPlayer != null && clipPlayer.isPlaying()) {
				currentTime = clipPlayer.getCurrentPosition();
				if (currentTime < clipPlayer.getDuration()) {
					int audioTime = 0;
					if (audioPlayer != null) audioTime = audioPlayer.getCurrentPosition();
					if (currentTime >= videoBaseTime) {
						audioTime += (currentTime - videoBaseTime);
					} else {
						audioTime += currentTime;
					}
					updateProgress(audioTime);
				}
				if (mediaActions != null && newIndex < mediaActions.size()) {
					MediaAction action = mediaActions.get(newIndex);
					if (action.position < currentTime) {
						BaseUtils.log("getAudioActionIndex", "current=" + currentTime + ", action time=" + action.position);
						return newIndex;
					} else {
						return previousIndex;
					}
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Clip position at which the current play entry started, set by seekToAction.
	 */
	private int videoBaseTime = 0;
	
	final boolean seekToAction(int seekIndex) {
		// Returns false with no timeline or an index past its end.
		if (mediaActions == null || seekIndex >= mediaActions.size()) {
			return false;
		}
		
		if (maxActionIndex < seekIndex) maxActionIndex = seekIndex;
		
		MediaAction action = mediaActions.get(seekIndex);
		String filePath = action.path;
		int type = action.type;
		int time = action.position;
		int startPosition = action.audioTime;
		
		Context ctx = this.context;
		if (action.action.equals("media_play")) {
			// A play entry pauses the narration and records its start position before starting the
			// clip.
			pauseMainAudio();
			videoBaseTime = time;
			switch (type) {
			case 0: {
		    	final BaseTouchView touchView = getTouchView();
				final String path = videoDir + BaseUtils.getFileName(filePath);
				// A loaded video is reused and its timer restarted; otherwise the view is rebuilt
				// on the handler's thread.
				if (currentVideoPath != null && videoView != null) {
					startVideoTimer(0);
					videoView.seekTo(time);
					if (!videoView.isPlaying()) videoView.start();
				} else {
					stopVideo();
					handler.post(new VideoThumbLoader(this, path, ctx, touchView, time));
				}
				break;
			}
			case 1: {
				playMediaWithError(filePath, time);
				startVideoTimer(1);
				break;
			}
			default:
				break;
			}
		} else if (action.action.equals("media_pause")) {
			switch (type) {
			case 0: {
				pauseVideo();
				break;
			}
			case 1: {
				pauseAudio();
				break;
			}
			default:
				break;
			}
			cancelProgressTimer();
			// Pause and stop entries end the clip and hand back to the narration at the entry's
			// narration time, setting actionIndex to the entry's action.
			resumeAudio(startPosition, action.actionIndex);
		} else if (action.action.equals("media_stop")) {
			switch (type) {
			case 0: {
				stopVideo();
				break;
			}
			case 1: {
				stopAudio();
				break;
			}
			default:
				break;
			}
			cancelProgressTimer();
			resumeAudio(startPosition, action.actionIndex);
		}
		return true;
	}

	private void resumeAudio(int time, int index) {
		// A narration that is already playing is left alone, a negative time skips the seek, and a
		// negative index leaves actionIndex as it was.
		if (audioPlayer != null && !audioPlayer.isPlaying()) {
			if (time >= 0) {
				audioPlayer.seekTo(time);
			}
			if (index >= 0) {
				actionIndex = index;
			}
			audioPlayer.start();
		}
		// The progress timer restarts in every case.
		startProgressTimer(audioName);
	}

	private void playMediaWithError(String filePath, int time) {
		stopVideo();
		// Both video and audio clips are read from the Video folder; a path outside it keeps only
		// its file name.
		if (!filePath.startsWith(videoDir)) {
			filePath = videoDir + BaseUtils.getFileName(filePath);
		}
		final Uri uri = Uri.parse(filePath);
		
		BaseUtils.log("playAudio", filePath);
		
		// A new player loads on its own thread with the target position held by the prepared
		// listener, and this variant also sets an error listener; an existing player is just
		// seeked and restarted.
		if (clipPlayer == null) {
			clipPlayer = new MediaPlayer();
			clipPlayer.reset();
			clipPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); 
			
            if (loadingBar != null) loadingBar.setVisibility(View.VISIBLE);
            Thread thread = new Thread(new ClipLoaderWithError(this, uri));
            thread.start();
			
			clipPlayer.setOnPreparedListener(new ClipPreparedWithError(this, time));
			clipPlayer.setOnCompletionListener(new ClipCompletionWithError(this));
			clipPlayer.setOnErrorListener(new ClipErrorListener(this));
		} else {
			clipPlayer.seekTo(time);
			if (!clipPlayer.isPlaying()) clipPlayer.start();
		}
	}
	
	void startProgressTimer(String name) {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		Timer timer = new Timer();
		progressTimer = timer;
		// Runs at once and then every 40 ms for the given narration file.
		progressTimer.schedule(new AudioTimerTask(this, name, timer), 0, 40);
	}
	
	/**
	 * Same as playMediaWithError but with the plain loader and listeners and no error listener.
	 */
	private void playMedia(String filePath, int time) {
		stopVideo();

		if (!filePath.startsWith(videoDir)) {
			filePath = videoDir + BaseUtils.getFileName(filePath);
		}
		final Uri uri = Uri.parse(filePath);
		
		BaseUtils.log("playAudio", filePath);
		
		if (clipPlayer == null) {
			clipPlayer = new MediaPlayer();
			clipPlayer.reset();
			clipPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); 
			
            if (loadingBar != null) loadingBar.setVisibility(View.VISIBLE);
            Thread thread = new Thread(new ClipLoader(this, uri));
            thread.start();
			
			clipPlayer.setOnPreparedListener(new ClipPreparedListener(this, time));
			clipPlayer.setOnCompletionListener(new ClipCompletionListener(this));
		} else {
			clipPlayer.seekTo(time);
			if (!clipPlayer.isPlaying()) clipPlayer.start();
		}
	}
}
