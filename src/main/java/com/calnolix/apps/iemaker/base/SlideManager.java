/*
 * Runs an Android slide-editing screen on behalf of a host Activity. It keeps an ordered list of
 * pages: imported images, picked or captured images, whiteboards and video pages. One page at a
 * time is shown on a TouchView. Before the screen leaves a page, any drawing on it is flattened
 * into a JPEG in a private temp directory. Each page insert or change is also reported to a
 * LessonRecorder while its state is 1, and to a ShareManager when one exists. The host must call
 * onCreate first, then forward lifecycle, touch, back and activity-result events; everything else
 * reads the shared pages, pageIndex, tempDir, baseName and canvas size fields.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.calnolix.apps.iemaker.base.share.ShareManager;
import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;
import com.calnolix.apps.iemaker.base.widget.CourseStartDialog;
import com.calnolix.apps.iemaker.base.widget.ItemListDialog;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView.ClearAllClickListener;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView.EraserWidthChangeListener;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView.UndoClickListener;
import com.calnolix.apps.iemaker.base.widget.PenSettingView;
import com.calnolix.apps.iemaker.base.widget.PenSettingView.PenColorChangeListener;
import com.calnolix.apps.iemaker.base.widget.PenSettingView.PenWidthChangeListener;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;
import com.calnolix.apps.iemaker.base.widget.SmartHub;
import com.calnolix.apps.iemaker.base.widget.SmartHub.SmartHubChoiceCallback;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.iemaker.base.widget.TouchView.OnClickListener;
import com.calnolix.apps.iemaker.base.widget.VideoAudioPlayDialog;
import com.calnolix.apps.iemaker.base.widget.VideoAudioPlayDialog.MEDIA_TYPE;
import com.calnolix.apps.iemaker.base.widget.VideoAudioPlayDialog.VideoDialogStopListener;
import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog.AudioItemClickCallback;
import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog.CameraClickCallback;
import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog.ResourceItemClickCallback;
import com.calnolix.apps.res.ArrayRes;
import com.calnolix.apps.res.DrawableRes;
import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.StringResource;
import com.calnolix.apps.res.ViewIdRes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;

/**
 * Holds all state for one slide session. Each listener and callback field below is a helper object
 * built with this instance.
 */
public class SlideManager {
	
	/**
	 * Decides which background showPage paints (white for WHITEBOARD, transparent with a play
	 * button for VIDEO, gray otherwise). It also decides the merge background in cachePage and
	 * which recorder or share call switchPage makes.
	 */
	public static enum PAGE_TYPE {
		PDF_IMAGE, IMAGE, WHITEBOARD, VIDEO
	}
	
	Activity activity = null;
	
	TouchView touchView = null;
	/**
	 * Index into pages of the page on screen. Methods such as switchPage and clearPage read
	 * pages.get(pageIndex) directly, so it must stay in range whenever pages is not empty.
	 */
	int pageIndex = 0;
	private View backBtn = null;
    private View prevBtn = null;
    private View nextBtn = null;
	View addBtn = null;
    private View boardBtn = null;
    View recordBtn = null;
    View pauseBtn = null;
    
    private AlertDialog.Builder alertBuilder = null;

	/**
	 * The first entries of the PenSettingView arrays, plus an eraser width of 30, are the starting
	 * tools; showPage pushes all three to the view on every page change.
	 */
	int penWidth = PenSettingView.PEN_W[0];
	int eraserWidth = 30;
	int penColor = PenSettingView.colors[0];

	/**
	 * Import directory taken from the intent extra "load_file_path"; onCreate makes it end with a
	 * separator. When it is null, the start dialog is shown instead of importing, and the add menu
	 * uses the other item array.
	 */
	String loadFilePath = null;
	int loadFilePages = 0;
	/**
	 * Created by initPages. addWhiteboardPage, importPdfPages and clearPage use it without a null
	 * check, so onCreate must have run first.
	 */
	ArrayList<PageInfo> pages = null;
	VideoAudioPlayDialog videoDialog = null;
    
    // recorder state 0: idle, 1: recording, 2: paused
    LessonRecorder recorder = null;
    /**
     * Starts at -1 so the setDrawMode(0) call in onCreate counts as a change and resets the
     * toolbar and button highlights.
     */
    int drawMode = -1;
    
    ShareManager shareManager = null;
    VideoView videoView = null;
    
    /**
     * Absolute directory path ending with a separator, set by initTempDir. File names are appended
     * to it directly, for cached pages, captured photos and the .nomedia marker.
     */
    private String tempDir = null;
    /**
     * File name of the last shown PDF_IMAGE page, set in buildPageBitmap. Its part before the
     * first dot becomes the stem of new cache names; it falls back to "pdf_page_0.jpg" when empty.
     */
    private String baseName = null;
    private int pendingCount = 0;
	private ExecutorService executor = null;

    private View laserBtn = null;	
    private View curveBtn = null;
    private SmartHub shareBox = null;
    private View undoBtn = null;
    private View clearBtn = null;

    ViewGroup toolbarContainer = null;
    private View toolBtn = null;

    TextView durationTxt = null;
        
	int lastPageIndex = -1;
	int pendingPageIndex = -1;
	
	SlidesProvider slideListener = null;
	
	SlideSourceCallback courseListener = null;
    
	private String rootDir = null;

	boolean wasRecording = false;
	
	String courseTitle = null;
	String courseSubtitle = null;
    
	/**
	 * Passed to ShareManager and LessonRecorder, and used by showMediaPage to post a
	 * VideoPlayTask.
	 */
	Handler handler = new SlideMessageHandler(this);
	
	private OnClickListener PageHandler = new SlideTouchClickListener(this);

    /**
     * After onCreate, screenWidth holds the longer display side and screenHeight the shorter.
     * Together they bound the size of every page bitmap loaded for display.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Taken from the touchView size the first time a whiteboard, audio or video item is added
     * while it is still 0. It is never re-measured after that.
     */
    private int canvasWidth = 0;
    private int canvasHeight = 0;
    // Swipe detection
    private int touchSlop;
    /**
     * Set to 1 (previous) or 2 (next) by a swipe and handed to switchPage as its step.
     */
    private int touchDirection = -1;

    private int downX;
    private int downY;
    private int lastX;
    private int lastY;
    /**
     * Allows at most one page switch per gesture. It is cleared after a switch, on a second
     * finger, and on lift.
     */
    private boolean canSwipe = true;
    
    /**
     * Orders the imported file names before importPdfPages inserts them.
     */
    private static Comparator<String> pageNameComparator = new PageNameComparator();
	
	ResourceItemClickCallback resourceItemCallback = new SlideResourceItemClickListener(this);
	CameraClickCallback cameraCallback = new SlideCameraClickListener(this);
	AudioItemClickCallback audioCallback = new SlideAudioItemClickListener(this);

    private String[] selectedPaths = null;
    /**
     * Path inside tempDir handed to the camera intent. onActivityResult uses it when the result
     * carries no readable content path.
     */
    private String captureFile = null;
        
	private Bitmap cachedBitmap = null;
	
	private VideoDialogStopListener videoStopListener = new SlideVideoStopListener(this);
	
	AlertDialog alertDialog = null;
    
	/**
	 * The field names do not match their roles. showPenSettings registers UndoListener as the pen
	 * width listener and ClearAllListener as the pen color listener. showEraserSettings registers
	 * ChoiceListener for eraser width, ItemComparator for undo and clearAllListener for clear-all.
	 */
	private PenWidthChangeListener UndoListener = new SlidePenWidthListener(this);
	private PenColorChangeListener ClearAllListener = new SlidePenColorListener(this);
	private EraserWidthChangeListener ChoiceListener = new EraserWidthChangeHandler(this);
	private UndoClickListener ItemComparator = new SlideUndoClickListener(this);
	private ClearAllClickListener clearAllListener = new SlideClearAllClickListener(this);
	
	private SmartHubChoiceCallback choiceCallback = new SlideHubChoiceListener(this);

	/**
	 * Only stores references; views, the temp directory and pages are set up in onCreate. rootDir
	 * is later given to each new LessonRecorder.
	 */
	public SlideManager(Activity activity, SlidesProvider slideListener, SlideSourceCallback courseListener,
			String rootDir) {
		this.activity = activity;
		this.slideListener = slideListener;
		this.courseListener = courseListener;
		this.rootDir = rootDir;
	}

	/**
	 * Copies an image into the temp directory under cacheName, with the bitmap loaded against
	 * 1280x800 bounds. Returns null when the source is missing, when the target name already
	 * exists, or when loading fails. jpg/jpeg is written as JPEG, png as PNG, and bmp or any other
	 * type is written as PNG with its extension changed to .png. Extensions are matched with
	 * contains, so "jpeg" also matches the jpg test.
	 */
	private String cacheImage(String imagePath, String cacheName){
		if(imagePath == null || ! new File(imagePath).exists()){
			return null;
		}
		
		// An existing file under this name makes the method fail rather than overwrite it.
		// addImagePage avoids this by adding a timestamp to the name.
		String ret = tempDir + cacheName;
		if(new File(ret).exists()){
			return null;
		}
		
		cachedBitmap = BaseUtils.loadBitmap(imagePath, 1280, 800);
		
		if(cachedBitmap == null || cachedBitmap.isRecycled()){
			return null;
		}
		
		String ext = BaseUtils.getFileExtension(imagePath);
		if(ext.toLowerCase().contains("jpg") || ext.toLowerCase().contains("jpeg")){
			BaseUtils.saveBitmapAsJpeg(cachedBitmap, ret);
		} else if(ext.toLowerCase().contains("png")){
			BaseUtils.saveBitmapAsPng(cachedBitmap, ret, 80);
		} else {
			// Replaces everything after the last dot; for example "pdf_page_0_1000.bmp" becomes
			// "pdf_page_0_1000.png". The name must contain a dot.
			ret = ret.substring(0, ret.lastIndexOf(".")) + ".png";
			BaseUtils.saveBitmapAsPng(cachedBitmap, ret, 80);
		}
		
		return ret;
	}

	/**
	 * Exports every page whose file exists into dirPath, named "pdf_page_" plus its 1-based
	 * position plus the source extension. For example, the page at index 2 becomes "pdf_page_3"
	 * plus its extension. Target files that already exist are left as they are. slideListener is
	 * then told the directory path.
	 */
	void savePagesTo(String dirPath) {
		BaseUtils.ensureDir(dirPath);
		// The separator is added so the path handed to folderExists ends with one.
		if(!dirPath.endsWith(File.separator)){
			dirPath += File.separator;
		}
		for(int i = 0; i < pages.size(); i++){
			PageInfo pageInfo = pages.get(i);
			if(!TextUtils.isEmpty(pageInfo.path) && new File(pageInfo.path).exists()){
				String fileName = "pdf_page_" + (i + 1) + BaseUtils.getFileExtension(pageInfo.path);
				File file = new File(dirPath, fileName);
				if(!file.exists()){
					// pages inside the temp directory are moved, the others are copied
					if(pageInfo.path.contains(tempDir)){
						new File(pageInfo.path).renameTo(file);
					} else {
						BaseUtils.copyFile(new File(pageInfo.path), file);
					}
				}
			}
		}
		new File(dirPath).getParent();
		if(slideListener != null){
			slideListener.folderExists(dirPath);
		}
	}

	/**
	 * Inserts an image page right after the current one, or at index 0 when the list is empty, and
	 * shows it. Example: with 3 pages and pageIndex 1, the new page goes to index 2 and pageIndex
	 * becomes 2.
	 */
	void addImagePage(String imagePath) {
		BaseUtils.log("SlideActivity", "insertImagePageToCurrent " + imagePath);
		dismissVideoDialog();
		int currentIdx = pageIndex;
		if(pages == null){
			pages = new ArrayList<PageInfo>();
		}
		if(pages.size() > 0){
			currentIdx++;
		}
		
		// Only flattens the current page when one exists; on an empty list currentIdx stays 0 and
		// there is nothing to save.
		if(currentIdx > 0){
			cachePage(pageIndex);
		}
		
		if(baseName == null || baseName.length() == 0){
			baseName = "pdf_page_0" + ".jpg";
		}
		String cacheName = baseName;
		// The name is the stem of baseName, a timestamp and the source extension. Example:
		// baseName "pdf_page_0.jpg", source "/x/a.png" and time 1000 give "pdf_page_0_1000.png".
		// imagePath must contain a dot.
		String ext = imagePath.substring(imagePath.lastIndexOf("."));
		cacheName = cacheName.substring(0, cacheName.indexOf("."));
		cacheName += "_" + System.currentTimeMillis() + ext;
		
		// copy the image into the temp directory under a unique name
		String path = cacheImage(imagePath, cacheName);
		
		PageInfo info = new PageInfo(this, PAGE_TYPE.IMAGE, path);
		if(currentIdx < pages.size()){
			pages.add(currentIdx, info);
		} else {
			pages.add(info);
		}
		pageIndex = currentIdx;
		refreshPage();
		// The new page is logged with step 0, unlike the 1 or 2 that switchPage passes for moves.
		if(recorder != null && recorder.getState() == 1){
			recorder.addPdfPage(path, 0, false);
		}
		if(shareManager != null){
			shareManager.shareImagePage(path);
		}
	}

	/**
	 * Saves the shown page's drawing, merged onto its background, as a JPEG in tempDir. On success
	 * it points the page's path at that file and marks the page changed. It returns the page's
	 * path whether or not anything was saved, or null when the list is empty or curPage is too
	 * large.
	 */
	private String cachePage(int curPage){
		String cachePath = null;
		if(pages == null || pages.size() <= 0 || curPage >= pages.size()){
			return cachePath;
		}
		
		PageInfo pageInfo = pages.get(curPage);
		// Reads the bitmap and drawing currently in touchView, so callers must run this before
		// showPage replaces or recycles that image.
		TouchView imageView = touchView;
		PaintView paintview = imageView.getPaintView();
		Bitmap bgBitmap = imageView.getImageBitmap();
		
		if(paintview.isEdited()) {
			BaseUtils.ensureDir(tempDir);
			Bitmap bitmap = paintview.getCanvasBitmap();
			if(baseName == null || baseName.length() == 0){
				baseName = "pdf_page_0" + ".jpg";
			}
			String cacheName = baseName;
			// A pathless page (a fresh whiteboard) gets a new timestamped name. A page with a path
			// reuses its file name, so caching it again overwrites the same temp file.
			if(TextUtils.isEmpty(pageInfo.path)){
				cacheName = cacheName.substring(0, cacheName.indexOf("."));
				cacheName += "_" + System.currentTimeMillis() + ".jpg";
			}
			else{
				cacheName = BaseUtils.getFileName(pageInfo.path);
			}
			BaseUtils.log("cachePaintView", "cache name=" + cacheName);
			
        	boolean saved = false;
        	if(bitmap != null && ! bitmap.isRecycled()){
    			cachePath = tempDir + cacheName;
        		Bitmap bmp = BaseUtils.mergeBitmaps(bgBitmap, bitmap, 
        				pageInfo.type.equals(PAGE_TYPE.WHITEBOARD) ? Color.WHITE : Color.GRAY);
        		saved = BaseUtils.saveBitmapAsJpeg(bmp, cachePath);
        		// Only the merged copy is recycled; bgBitmap is still displayed by the view.
        		bmp.recycle();
        	}
        	
        	if(saved){
        		pageInfo.path = cachePath;
        		pageInfo.changed = true;
        		if(pageInfo.type.equals(PAGE_TYPE.WHITEBOARD)){
        			if(recorder != null && recorder.getState() == 1){
        				recorder.createHeadImage(cachePath);
        			}
        		}
        	}
        }
		
		// Unedited pages, and pages whose save failed, return their existing path unchanged.
		cachePath = pageInfo.path;
		
		return cachePath;
	}

	/**
	 * Flattens the current page and plays audio in a dialog over it. No page is added; the
	 * recorder and share manager get the audio path along with the fixed canvas size.
	 */
	void showAudioDialog(String audioFilePath, int seekTo) {
		dismissVideoDialog();
		
		if(pages != null && pages.size() > 0){
			cachePage(pageIndex);
		}
		
		// The canvas size is measured only once; later calls reuse the first values.
		if (canvasWidth <= 0 || canvasHeight <= 0) {
			canvasWidth = touchView.getWidth();
			canvasHeight = touchView.getHeight();
		}
		
		if(touchView != null){
			touchView.clearZoom();
		}
		
		videoDialog = new VideoAudioPlayDialog(activity,
				audioFilePath, seekTo, null, recorder, videoStopListener, MEDIA_TYPE.AUDIO);
		videoDialog.show();

		if (recorder != null && recorder.getState() == 1) {
			recorder.addAudio(audioFilePath, 0, canvasWidth, canvasHeight, false);
		}

		if (shareManager != null) {
			shareManager.shareAudioPage(canvasWidth, canvasHeight);
		}
	}
	
	// step 1: previous page, 2: next page
	final void switchPage(int step){
		// Caches the page being left, unless it is a video page, then moves one step within
		// bounds. Example: with 3 pages at index 2, step 2 changes nothing beyond caching. After a
		// move, the new page is shown and reported with the step and its changed flag.
		dismissVideoDialog();
		if(pages == null || pages.size() == 0){
			return;
		}
		
		int lastPage = pageIndex;
		PageInfo pageInfo = pages.get(lastPage);
		boolean isVideoPage = pageInfo.type.equals(PAGE_TYPE.VIDEO);
		// Video pages skip cachePage, so strokes drawn on them are not saved when leaving.
		if(!isVideoPage){
			cachePage(lastPage);
		}
		boolean changed = false;
		if(step == 1){
			if(pageIndex > 0){
				pageIndex--;
				changed = true;
			}
		} else if (step == 2) {
			if(pageIndex < pages.size() - 1){
				pageIndex++;
				changed = true;
			}
		}

		if(changed){
			int curPage = pageIndex;
			showPage(pageIndex);
			pageInfo = pages.get(curPage);
			BaseUtils.log("pageSwitch", pageInfo.path);
			
			if(shareManager != null){
				if(pageInfo.type == PAGE_TYPE.WHITEBOARD){
					shareManager.shareWhiteboardPage(pageInfo.path, touchView.getWidth(), touchView.getHeight());
				} else if(pageInfo.type == PAGE_TYPE.VIDEO){
					shareManager.shareVideoPage(pageInfo.path, touchView.getWidth(), touchView.getHeight());
				} else {
					shareManager.shareImagePage(pageInfo.path);
				}
			}
			
			if(recorder != null && recorder.getState() == 1){
				if(pageInfo.type == PAGE_TYPE.WHITEBOARD){
					recorder.addWhiteboard(pageInfo.path, step, touchView.getWidth(), touchView.getHeight(), pageInfo.changed);
				} else if(pageInfo.type == PAGE_TYPE.VIDEO){
					recorder.addVideoThumbnail(pageInfo.path, pageInfo.mediaPath, step, touchView.getWidth(), touchView.getHeight(), pageInfo.changed);
				} else {
					recorder.addPdfPage(pageInfo.path, step, pageInfo.changed);
				}
			}
			// Cleared after reporting, so a later visit reports the page as unchanged unless
			// cachePage saves a new drawing.
			pageInfo.changed = false;
		}
	}
	
	/**
	 * Does the same as showAudioDialog for a video with a thumbnail image: it caches the page,
	 * fixes the canvas size and opens the player dialog without adding a page.
	 */
	void showVideoDialog(String imgPath, String videoPath, int seekTo) {
		BaseUtils.log("SlideActivity", "insertVideoPageToCurrent " + imgPath);
		dismissVideoDialog();
		if(pages != null && pages.size() > 0){
			cachePage(pageIndex);
		}
		
		if (canvasWidth <= 0 || canvasHeight <= 0) {
			canvasWidth = touchView.getWidth();
			canvasHeight = touchView.getHeight();
		}
		
		if(touchView != null){
			touchView.clearZoom();
		}
		
		videoDialog = new VideoAudioPlayDialog(activity,
				imgPath, seekTo, videoPath, recorder, videoStopListener, MEDIA_TYPE.VIDEO);
		videoDialog.show();

		if (recorder != null
				&& recorder.getState() == 1) {
			recorder.addVideoThumbnail(videoPath, imgPath, 0, canvasWidth, canvasHeight,
					false);
		}

		if (shareManager != null) {
			shareManager.shareVideoPage(videoPath, canvasWidth, canvasHeight);
		}
	}
	
	/**
	 * Displays the page at curPage and clamps the index; for example, 7 with 4 pages shows index
	 * 3. It does not update pageIndex. It also reapplies the pen, eraser, draw mode, recorder and
	 * share manager to the view.
	 */
	final void showPage(int curPage) {
		TouchView imageView = touchView;
		if(imageView == null){
			return;
		}
		
		if(pages == null || pages.size() <= 0){
			return;
		}
		
		if(curPage < 0){
			curPage = 0;
		} else if(curPage >= pages.size()){
			curPage = pages.size() - 1;
		}

		imageView.clearZoom();
		imageView.setShareManager(shareManager);
		imageView.setRecorder(recorder);
		imageView.setLineColor(penColor);
		imageView.setLineWidth(penWidth);
		imageView.setEraserWidth(eraserWidth);
		imageView.setDrawMode(drawMode);

		//recycling the last page
		Bitmap oldPage = imageView.getImageBitmap();
		if(oldPage != null && !oldPage.isRecycled()){
			oldPage.recycle();
		}
		PageImage pageImage = buildPageBitmap(curPage);
		// A whiteboard with no saved image gets a blank canvas of canvasWidth by canvasHeight.
		if (pageImage.type.equals(PAGE_TYPE.WHITEBOARD)
				&& pageImage.bitmap == null) {
			imageView.setImageBitmapWidthAndHeight(canvasWidth,
					canvasHeight);
		} else {
			imageView.setImageBitmap(pageImage.bitmap, pageImage.scale);
		}
		
		// The play button is created once and found again by id. Non-video pages remove it.
		int playBtnId = com.calnolix.apps.res.ViewIdRes.video_btn;
		PageInfo pageInfo = pages.get(curPage);
		ImageView playBtn = (ImageView)imageView.findViewById(playBtnId);
		if(pageInfo.type.equals(PAGE_TYPE.VIDEO)){
			imageView.setBackgroundColor(Color.TRANSPARENT);
			if(playBtn == null){
				playBtn = new ImageView(activity);
				playBtn.setId(playBtnId);
				playBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				playBtn.setImageResource(DrawableRes.play_icon);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				imageView.addView(playBtn, lp);
			}
		} else {
			if(pageInfo.type.equals(PAGE_TYPE.WHITEBOARD)){
				imageView.setBackgroundColor(Color.WHITE);
			} else {
				imageView.setBackgroundColor(Color.GRAY);
			}
			if(playBtn != null){
				imageView.removeView(playBtn);
			}
		}
		
		imageView.invalidate();
		
		return;
	}
	
	/**
	 * Loads the page file within the screen bounds. scale is the loaded width divided by the
	 * file's real width; for example, a 2560-wide file loaded at 1280 gives 0.5. If loading fails,
	 * bitmap stays null and scale keeps PageImage's default.
	 */
	private PageImage buildPageBitmap(int index) {
		PageImage pageImage = new PageImage(this);
		PageInfo pageInfo = pages.get(index);
		pageImage.index = index;
		pageImage.type = pageInfo.type;
		pageImage.path = pageInfo.path;
		pageImage.bitmap = BaseUtils.loadBitmap(pageImage.path, screenWidth, screenHeight);

		if(pageImage.bitmap != null) {
			BitmapFactory.Options opts = BaseUtils.getBitmapOptions(pageImage.path);
			if(opts != null && opts.outWidth > 0){
				pageImage.scale = (float)pageImage.bitmap.getWidth()/opts.outWidth;
			}
		}
		// Only imported pages update baseName, so later cache names follow the last imported page
		// shown.
		if(pageImage.type.equals(PAGE_TYPE.PDF_IMAGE)){
			baseName = BaseUtils.getFileName(pageImage.path);
		}
		return pageImage;
	}

	// mode 2: pen, 4: eraser, 5: laser
	final void setDrawMode(int mode){

		// The toolbar and highlights are rebuilt only when the mode changes. The toolbar is
		// emptied in every case; modes 5 and 0 leave it empty and hide the tool button. An unknown
		// mode is still stored and forwarded without changing highlights.
		if (drawMode != mode) {
			drawMode = mode;
			toolbarContainer.removeAllViews();
			switch (mode) {
			case 2:
				toolBtn.setVisibility(View.VISIBLE);
				showPenSettings();
				curveBtn.setBackgroundResource(DrawableRes.bg_top_hl);
				laserBtn.setBackgroundResource(DrawableRes.shape_no_circle_normal);
				clearBtn.setBackgroundResource(DrawableRes.shape_no_circle_normal);
				break;
			case 4:
				toolBtn.setVisibility(View.VISIBLE);
				showEraserSettings();
				clearBtn.setBackgroundResource(DrawableRes.bg_top_hl);
				laserBtn.setBackgroundResource(DrawableRes.shape_no_circle_normal);
				curveBtn.setBackgroundResource(DrawableRes.shape_no_circle_normal);
				break;
			case 5:
				toolBtn.setVisibility(View.GONE);
				laserBtn.setBackgroundResource(DrawableRes.bg_top_hl);
				clearBtn.setBackgroundResource(DrawableRes.shape_no_circle_normal);
				curveBtn.setBackgroundResource(DrawableRes.shape_no_circle_normal);
				break;
			case 0:
				toolBtn.setVisibility(View.GONE);
				laserBtn.setBackgroundResource(DrawableRes.shape_no_circle_normal);
				clearBtn.setBackgroundResource(DrawableRes.shape_no_circle_normal);
				curveBtn.setBackgroundResource(DrawableRes.shape_no_circle_normal);
				break;
			default:
				break;
			}
		}
		// Forwarded on every call, even when drawMode already matched.
		if (touchView != null) {
			touchView.setDrawMode(mode);
		}
	}
	
	/**
	 * Does not change penWidth; the next showPage reapplies penWidth to the view.
	 */
	final void setLineWidth(int width) {
		TouchView imageView = touchView;
		if(imageView != null){
			imageView.setLineWidth(width);
		}
	}
	
	final void setEraserWidth(int width) {
		TouchView imageView = touchView;
		if(imageView != null){
			imageView.setEraserWidth(width);
		}
	}
	
    private void initTempDir() {
    	
		// A generated, unused-looking name is placed under BaseUtils.rootPath, and the result is
		// made to end with a separator. The .nomedia file keeps Android's media scanner from
		// indexing the cached images.
		tempDir = BaseUtils.generateDirName("CourseSlideTemp", BaseUtils.rootPath, null);
		tempDir = BaseUtils.rootPath + File.separator + tempDir + File.separator;
		
		BaseUtils.ensureDir(tempDir);
		BaseUtils.createFile(tempDir + ".nomedia");
	}
	
    final void setLineColor(int color) {
    	TouchView imageView = touchView;
    	if(imageView != null){
    		imageView.setLineColor(color);
    	}
    }
    
    private void deleteTempDir() {
        BaseUtils.deleteDir(tempDir);
	}
    
    /**
     * Shown only when nothing was imported. Touching outside does not close it; the two listeners
     * get this instance.
     */
    private void showCourseStartDialog() {
    	SlidePdfClickListener pdflistener = new SlidePdfClickListener(this);
    	SlideWhiteboardClickListener whiteboardlistener = new SlideWhiteboardClickListener(this);
    	CourseStartDialog dialog = new CourseStartDialog(activity, pdflistener, whiteboardlistener);
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.show();

    }

    private void showSaveRecordingDialog() {
    	if (recorder != null) {
    		// Pauses first and stores whether a recording was actually live, so wasRecording
    		// reflects the state before the dialog.
    		wasRecording = pauseRecording();
    		SlideSaveFolderListHandler cancelListener = new SlideSaveFolderListHandler(this);
    		SlideSaveCourseHandler saveListener = new SlideSaveCourseHandler(this);
    		String name = recorder.getSessionDir();
    		SaveDialog dlg = new SaveDialog(activity, name, saveListener, cancelListener, courseTitle,
    				courseSubtitle);
    		dlg.setCanceledOnTouchOutside(false);
    		dlg.show();
    	}
    }
    
    private void showSavePagesDialog(){
		// Flushes the current page first so its drawing is in tempDir before the emptiness check.
		cachePage(pageIndex);
		File dir = new File(tempDir);
		// A temp directory with at most one entry (the .nomedia file alone) means nothing was
		// made. In that case the activity finishes without asking.
		if( !dir.exists() || dir.list().length <= 1){
			activity.finish();
			return;
		}
		
		SlideDiscardSaveHandler discardListener = new SlideDiscardSaveHandler(this);
		SlideFolderListHandler folderListener = new SlideFolderListHandler(this);
		
		String thumbFile = null;
		if(pages != null && pages.size() > 0){
			thumbFile = pages.get(0).path;
		}
		
		String defName = activity.getString(StringResource.new_slide);
		// The default name is the import directory's name, or the new_slide string when nothing
		// was imported.
		if(loadFilePath != null){
			defName = BaseUtils.getFileName(loadFilePath);
		}
		
		SaveDialog dlg = new SaveDialog(activity, activity.getString(StringResource.save_pages_title), tempDir, thumbFile,
				defName, discardListener, folderListener);

		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
    }

	/**
	 * Deletes the temp directory's contents and keeps tempDir pointing at the same path. Example:
	 * "/r/T/" is trimmed to "/r/T", renamed to "/r/T" plus a timestamp, and then deleted. If the
	 * rename fails, nothing is deleted.
	 */
	final void clearTempDir() {
		if (tempDir != null && new File(tempDir).exists()) {
			String path;
			if (tempDir.endsWith("/")) {
				path = tempDir.substring(0, tempDir.length() - 1);
			} else {
				path = tempDir;
			}
			// rename first so a new temp directory with the same name is not affected
			File dir = new File(path);
			File renamed = new File(path + System.currentTimeMillis());
			if (dir.renameTo(renamed)) {
				BaseUtils.deleteDir(renamed.getAbsolutePath());
			}
		}
	}

	/**
	 * Finishes a non-idle recorder with the course title and subtitle. The recorder is dropped in
	 * all cases, so the next startRecording builds a new one. The record and pause buttons are
	 * hidden only when the recorder reports idle afterwards.
	 */
	void finishRecordingWithOptions(boolean needSave, String imgPath, boolean quit) {
		if (recorder != null) {
			if (recorder.getState() != 0) {
				recorder.finish(needSave, imgPath, quit, courseTitle, courseSubtitle);
				
				if (recorder.getState() == 0) {
					pauseBtn.setVisibility(View.GONE);
					recordBtn.setVisibility(View.GONE);
				}
			}
			recorder = null;
			if (backBtn != null) {
				((ImageView) backBtn)
						.setImageResource(com.calnolix.apps.res.DrawableRes.btn_save);
			}
		}
	}

	/**
	 * finishRecording(save) reaches finishRecordingWithOptions(save, null, true) through this
	 * method.
	 */
	void finishRecordingWithName(boolean save, String name) {
		finishRecordingWithOptions(save, name, true);
	}

	private void finishRecording(boolean save) {
		finishRecordingWithName(save, null);
	}

	/**
	 * Inserts a blank whiteboard after the current page, following the same index rule as
	 * addImagePage. Its path stays null until cachePage saves a drawing. pages must already exist.
	 */
	final void addWhiteboardPage() {
		dismissVideoDialog();
		if (canvasWidth <= 0 || canvasHeight <= 0) {
			canvasWidth = touchView.getWidth();
			canvasHeight = touchView.getHeight();
		}
		int currentIdx = pageIndex;
		if(pages.size() > 0){
			currentIdx++;
		}
		
		if(currentIdx > 0){
			cachePage(pageIndex);
		}
		
		PageInfo info = new PageInfo(this, PAGE_TYPE.WHITEBOARD, null);
		if(currentIdx < pages.size()){
			pages.add(currentIdx, info);
		} else {
			pages.add(info);
		}
		pageIndex = currentIdx;
		refreshPage();
		if(recorder != null && recorder.getState() == 1){
			recorder.addWhiteboard(null, 0, canvasWidth, canvasHeight, false);
		}
		if (shareManager != null) {
			shareManager.shareWhiteboardPage(null, canvasWidth, canvasHeight);
		}
	}

	/**
	 * The playback task runs later, when the handler processes it. The recorder and share manager
	 * are told about position 0 right away.
	 */
	void showMediaPage(String mp3FilePath, Context context, ViewGroup view) {
		VideoPlayTask mediaPlayTask = new VideoPlayTask(
				this, mp3FilePath, context, view);
		handler.post(mediaPlayTask);
		if (recorder != null
				&& recorder.getState() == 1) {
			recorder.addVideoPlay(mp3FilePath, 0);
		}
		if (shareManager != null) {
			shareManager.shareMediaPosition(mp3FilePath, 0);
		}
	}
	
	/**
	 * Clears the drawing on the current page. A whiteboard also drops its saved image path, so its
	 * next cache gets a new name. An imported page whose path is a cached copy in tempDir is
	 * pointed back at the same-named file in loadFilePath and reloaded. Other page types only lose
	 * the drawing.
	 */
	final void clearPage() {
		TouchView imageView = touchView;
		if(imageView != null){
			PaintView paintView = imageView.getPaintView();
			if(paintView != null){
				paintView.clearCanvas(true);
			}
			
			PageInfo pageInfo = pages.get(pageIndex);
			if(pageInfo.type.equals(PAGE_TYPE.WHITEBOARD)){
				imageView.setImageBitmap(null, 1f);
				if(pageInfo.path != null){
					pageInfo.path = null;
				}
			} else if (pageInfo.type.equals(PAGE_TYPE.PDF_IMAGE) && pageInfo.path.contains(tempDir)){
				if(loadFilePath != null ){
					if(!loadFilePath.endsWith(File.separator)){
						loadFilePath += File.separator;
					}
					// restore the original imported page
					String path = BaseUtils.getFileName(pageInfo.path);
					// Example: path tempDir + "p3.jpg" with loadFilePath "/imp/" becomes
					// "/imp/p3.jpg". If that file is missing, the method returns with only the
					// drawing cleared.
					String originalPath = loadFilePath + path;
					if(!new File(originalPath).exists()){
						return;
					}
					pageInfo.path = originalPath;
				} else {
					return;
				}
				
				Bitmap bmp = BaseUtils.loadBitmap(pageInfo.path, screenWidth, screenHeight);
				
				if (bmp != null) {
					float scale = 1f;
					BitmapFactory.Options opts = BaseUtils.getBitmapOptions(pageInfo.path);
					if(opts != null && opts.outWidth > 0){
						scale = (float)bmp.getWidth()/opts.outWidth;
					}
					imageView.setImageBitmap(bmp, scale);
				}
				
				if(shareManager != null){
					shareManager.shareImagePage(pageInfo.path);
				}
				if (recorder != null && recorder.getState() == 1) {
					recorder.addPdfPage(pageInfo.path, 0, pageInfo.changed);
				}
			}
		}
	}

	final void capturePhoto() {
		// Request code 12 is the one onActivityResult checks. The photo file is named by timestamp
		// inside tempDir.
		String path = Long.toString(System.currentTimeMillis()) + ".jpg";
		captureFile = tempDir + path;
		Intent photoCaptureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(captureFile)));
		activity.startActivityForResult(photoCaptureIntent,
				12);
	}
    
    /**
     * Inserts every file PageFileFilter accepts in loadFilePath, sorted by pageNameComparator, as
     * consecutive pages after the current one, then shows the first of them. Example: pages [A,B]
     * at index 0 with files x and y become [A,x,y,B] at index 1. Only that first page is reported
     * to the recorder and share manager.
     */
    final void importPdfPages() {
		dismissVideoDialog();
		int currentIndex = pageIndex;
		if (pages.size() > 0) {
			currentIndex++;
		}

		// The current page is flushed before the directory is checked, so it is cached even when
		// no files are found.
		if (currentIndex > 0) {
			cachePage(pageIndex);
		}

		if (loadFilePath != null) {
			String path = null;
			File f = new File(loadFilePath);
			ArrayList<String> list = null;
			if (f.exists()) {
				if(!loadFilePath.endsWith(File.separator)){
					loadFilePath += File.separator;
				}
				
				File[] files = f.listFiles(new PageFileFilter(this));
				if (files != null) {
					for (int i = 0 ; i < files.length; i++) {
						if (list == null) {
							list = new ArrayList<String>();
						}
						list.add(files[i].getName());
					}
				}
				
				if (list != null && list.size() > 0) {
					Collections.sort(list, pageNameComparator);
					int offset = currentIndex;
					for (int i = 0 ; i < list.size(); i++) {
						path = loadFilePath + list.get(i);
						PageInfo info = new PageInfo(this,
								PAGE_TYPE.PDF_IMAGE, path);

						if(offset < pages.size()){
							pages.add(offset, info);
						} else {
							pages.add(info);
						}
						offset ++;
					}
					pageIndex = currentIndex;
					refreshPage();
					if (recorder != null
							&& recorder.getState() == 1) {
						int curPage = pageIndex;
						String pagePath = pages.get(curPage).path;
						recorder.addPdfPage(pagePath, 0, false);
					}
					if (shareManager != null) {
						int curPage = pageIndex;
						String pagePath = pages.get(curPage).path;
						shareManager.shareImagePage(pagePath);
					}
				}
			}
		}
	}

	/**
	 * Creates the recorder on first use, named after the import directory or "Recorder", and
	 * switches the back button to the stop icon. If it is not already recording, a recorder in
	 * state 0 starts fresh and clears the title and subtitle; state 2 resumes it. Either way the
	 * current page's flattened path is sent.
	 */
	final void startRecording() {
		String name = "Recorder";
		if (loadFilePath != null) {
			name = BaseUtils.getFileName(loadFilePath);
		}
		
		if (recorder == null) {
			recorder = new LessonRecorder(activity, name, handler, rootDir);
			if(courseListener != null){
				recorder.setEventListener(new SlideSaveCheckCallback(this));
				recorder.setCallback(new SlidePathCheckCallback(this));
			}
			recorder.setTimeView(durationTxt);
			if (backBtn != null) {
				((ImageView) backBtn)
						.setImageResource(com.calnolix.apps.res.DrawableRes.btn_stop);
			}
		}
		int state = recorder.getState();
		if (state != 1) {
			int curPage = pageIndex;
			TouchView view = touchView;

			if (view != null) {
				view.setRecorder(recorder);
			}
			
			String cacheName = null;
			String mediaPath = null;
			PAGE_TYPE type = null;
			if(pages != null && pages.size() > 0){
				// mediaPath is read before caching; cacheName is read again after cachePage so it
				// points at the flattened drawing.
				cacheName = pages.get(curPage).path;
				mediaPath = pages.get(curPage).mediaPath;
			}
			if(pages != null && pages.size() > curPage){
				type = pages.get(curPage).type;
			}
			
			if (pageIndex >= 0 && pages != null && pages.size() > 0) {
				cachePage(pageIndex);
				cacheName = pages.get(curPage).path;
				showPage(pageIndex);
			}
			
			if (state == 0) {
				courseTitle = null;
				courseSubtitle = null;
				recorder.startRecording(mediaPath, cacheName, type, touchView.getWidth(), touchView.getHeight());
			} else {
				if (pageIndex >= 0 && pages != null && pages.size() > 0) {
					cachePage(pageIndex);
					cacheName = pages.get(curPage).path;
				}
				recorder.resumeRecording(mediaPath, cacheName, type, touchView.getWidth(),
						touchView.getHeight(), pages.get(curPage).changed);
			}

			// If a video is playing, its current position is logged so playback lines up in the
			// recording.
			if (videoView != null) {
				int seek = videoView.getCurrentPosition();
				recorder.addVideoPlay(mediaPath, seek);
			}

			// The buttons swap only if the recorder actually reached state 1.
			if(recorder.getState() == 1){
				pauseBtn.setVisibility(View.VISIBLE);
				recordBtn.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Returns true only when a live recording was stopped; showSaveRecordingDialog stores this
	 * result in wasRecording. The buttons swap only if the recorder then reports state 2.
	 */
	final boolean pauseRecording() {
		boolean ret = true;
		if (recorder != null
				&& recorder.getState() == 1) {
			if (videoView != null) {
				recorder.addVideoPause();
			}
			recorder.stopRecording();
			if (recorder.getState() == 2) {
				pauseBtn.setVisibility(View.GONE);
				recordBtn.setVisibility(View.VISIBLE);
			}
		} else {
			ret = false;
		}
		
		return ret;
	}
	
	private void initPages() {
		// A fresh list is made before importing or asking, since importPdfPages and the start
		// dialog's page adders assume a non-null list.
		pages = new ArrayList<PageInfo>();
		if(loadFilePath != null){
			importPdfPages();
		} else {
			showCourseStartDialog();
		}
	}

	private void showPauseAlert() {
		// Prevents stacking a second alert; onResume calls this each time it sees a paused
		// recording.
		if((alertDialog != null && alertDialog.isShowing())){
			return;
		}
		alertDialog = new AlertDialog.Builder(this.activity).setMessage(
				StringResource.record_pause_alert).setPositiveButton(
				StringResource.confirm, new SlideStopConfirmListener(this)).setNegativeButton(
				StringResource.cancel, new SlideCancelDialogListener(this)).setOnCancelListener(
				new SlideDialogCancelListener(this)).show();
	}
    
	/**
	 * Can be called with no dialog open; the field is always left null.
	 */
	final void dismissVideoDialog() {
		if (videoDialog != null) {
			videoDialog.dismiss();
		}
		videoDialog = null;
	}
    
	public void onCreate() {		
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Normalizes to landscape so the larger side is the width; for example, 800x1280 becomes
		// 1280x800.
		if (screenWidth < screenHeight) {
			int tmp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = tmp;
		}
		screenWidth = screenWidth > 0 ? screenWidth : 0;
		screenHeight = screenHeight > 0 ? screenHeight : 0;

		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		// The ShareManager and temp directory must exist before initViews and initPages, which
		// wire the manager into views and cache pages into tempDir.
		shareManager = ShareManager.getInstance(activity, handler);
        initTempDir();
        
		Bundle bundle = activity.getIntent().getExtras();
		if (bundle != null) {
			// When the intent has any extras, they must include load_file_path, since endsWith is
			// called on it directly.
			loadFilePath = bundle.getString("load_file_path");
			if(!loadFilePath.endsWith(File.separator)){
				loadFilePath += File.separator;
			}
			loadFilePages = bundle.getInt("load_file_pages");
		}
		activity.setContentView(com.calnolix.apps.res.LayoutRes.activity_slide);
		initViews();
		initPages();
		// Runs after initViews because mode changes touch the toolbar views. The -1 start value
		// makes mode 0 count as a change.
		setDrawMode(0);	
	}

	public void setTitleBarColor(int color) {
		if(activity != null){
			View title = activity.findViewById(ViewIdRes.title_bar);
			if(title != null){
				title.setBackgroundColor(color);
			}
		}
	}
    
    public void showAddPageDialog(int xOffset, int yOffset){
    	// The array is add_page_array when nothing was imported and add_page_array_no_imported
    	// otherwise.
    	int arrayId = loadFilePath == null ? ArrayRes.add_page_array : ArrayRes.add_page_array_no_imported;
    	
    	ItemListDialog dialog = new ItemListDialog(activity, arrayId, 150);
    	WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
    	wl.gravity = Gravity.LEFT | Gravity.TOP;
    	wl.x = xOffset;
    	wl.y = yOffset;
    	// Anchors the menu at the given offsets from the top-left; the dim flag with dimAmount 0
    	// leaves the screen behind undimmed.
    	wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    	wl.dimAmount = 0f;
    	dialog.setItemClickListener(new ResourcePickListener(this));
    	dialog.show();
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = null;
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 12) {
			if(data != null){
				Uri contentUri = data.getData();
				if (contentUri != null) {
					Cursor cursor = activity.getContentResolver().query(contentUri,
							null, null, null, null);
					if (cursor != null) {
						int columnIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.moveToFirst()) {
							path = cursor.getString(columnIndex);
						}
						cursor.close();
					}
				}
			}
			
			// The path read from the content URI is preferred; otherwise the photo file written to
			// captureFile is used, if it exists.
			if(path == null && new File(captureFile).exists()){
				path = captureFile;
			}
			
			if (path != null) {
				addImagePage(path);
			}
		}
    }

	/**
	 * Works in raw screen coordinates and always consumes the event. A touch down to the right of
	 * a visible toolbar hides the toolbar.
	 */
	public boolean onTouchEvent(MotionEvent event, boolean isEditing) {
		int y = (int) event.getRawY();
		int x = (int) event.getRawX();

		// A horizontal swipe switches to the previous or next page
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			touchDirection = -1;

			canSwipe = true;
			if (toolbarContainer.getVisibility() == View.VISIBLE
					&& x > toolbarContainer.getWidth()) {
				toolbarContainer.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			canSwipe = false;
			break;
		case MotionEvent.ACTION_UP:
			canSwipe = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isEditing) {
				// Example: with touchSlop 16, a move from lastX 300 to x 280 while y changes by 5
				// passes (20 > 16 and 20 > 5). With downX 350 > 280 the step is 2, the next page.
				if (canSwipe && Math.abs(lastX - x) > touchSlop
						&& Math.abs(lastX - x) > Math.abs(lastY - y)) {
					if (downX > x) {
						touchDirection = 2;
					} else {
						touchDirection = 1;
					}
					if (touchView != null) {
						switchPage(touchDirection);
					}
					canSwipe = false;
				}
			}
			break;
		}
		// Updated on every event, so the slop test compares consecutive events, not the distance
		// from the down point.
		lastX = x;
		lastY = y;

		return true;
	}
    
    public void onPause() {
		dismissVideoDialog();
		// A recording paused here leaves the recorder in state 2, which makes onResume show the
		// pause alert.
		pauseRecording();
		BaseUtils.onActivityPaused(activity);
		BaseUtils.log("SlideActivity", "onPause");
    }
    
    public void onResume() {
		
		BaseUtils.onActivityResumed(activity);

		// The instance is fetched again and re-linked to the hub and the touch view, because
		// initViews only linked the one taken in onCreate.
		shareManager = ShareManager.getInstance(activity, handler);
		if (shareManager != null && shareBox != null) {
			shareManager.setSmartHub(shareBox);
			shareBox.setShareManager(shareManager);
			if (touchView != null) {
				touchView.setShareManager(shareManager);
			}
		}

		if (recorder != null && recorder.getState() == 2) {
			showPauseAlert();
		}
    }
    
    public void onDestroy() {
		dismissVideoDialog();
		// Any active recording is finished with saving on before sharing stops and the temp
		// directory is removed.
		finishRecording(true);
		shareManager.stopSharing();
		shareManager.release();
		if(touchView != null){
			touchView.destroy();
		}
		deleteTempDir();
    }
    
    public void onBackPressed() {
		dismissVideoDialog();
		// An unfinished recording takes priority; otherwise the user is offered to save the pages.
		if (recorder != null) {
			if (recorder.getState() != 0) {
				showSaveRecordingDialog();
			} else {
				showSavePagesDialog();
			}
		} else {
			showSavePagesDialog();
		}
    }
    
    protected void refreshPage(){
    	showPage(pageIndex);
    }

    public void showPenSettings() {
    // A new settings view is built from the current penWidth and penColor each time, replacing
    // whatever the toolbar held, and the toolbar is made visible.
    PenSettingView ps = new PenSettingView(activity,
    		penWidth, penColor);
    ps.setPenColorChangeListener(ClearAllListener);
    ps.setPenWidthChangeListener(UndoListener);

    toolbarContainer.removeAllViews();
    toolbarContainer.addView(ps);
    toolbarContainer.setVisibility(View.VISIBLE);
	}
    
    public void showEraserSettings() {
    	// Built the same way as the pen panel, starting from the current eraserWidth.
    	PenClearSettingView clearOption = new PenClearSettingView(activity,
    			eraserWidth);
    	clearOption.setEraserWidthChangeListener(ChoiceListener);
    	clearOption.setUndoClickListener(ItemComparator);
    	clearOption.setClearAllClickListener(clearAllListener);

    	toolbarContainer.removeAllViews();
    	toolbarContainer.addView(clearOption);
    	toolbarContainer.setVisibility(View.VISIBLE);
	}
    
    /**
     * Binds the layout views by id. Most are used without a null check, so the activity_slide
     * layout must contain all of them. shareManager must already be set for the share hub and
     * touch view to get it here.
     */
    private void initViews() {
		touchView = (TouchView) activity.findViewById(ViewIdRes.touch_view);
		backBtn = activity.findViewById(ViewIdRes.back_btn);
        prevBtn = activity.findViewById(ViewIdRes.prev_btn);
        nextBtn = activity.findViewById(ViewIdRes.next_btn);
		addBtn = activity.findViewById(ViewIdRes.add_btn);
        boardBtn = activity.findViewById(ViewIdRes.board_btn);
		recordBtn = activity.findViewById(ViewIdRes.record_btn);
		pauseBtn = activity.findViewById(ViewIdRes.pause_btn);
		
		shareBox = (SmartHub) activity.findViewById(ViewIdRes.sharebox_btn);
		if(shareBox != null){
			shareBox.setChoiceCallback(choiceCallback);
			if(shareManager != null){
				shareManager.setSmartHub(shareBox);
				shareBox.setShareManager(shareManager);
			}
		}
		
		laserBtn = activity.findViewById(ViewIdRes.laser_btn);	    
		curveBtn = activity.findViewById(ViewIdRes.curve_btn);
		undoBtn = activity.findViewById(ViewIdRes.undo_btn);    
		clearBtn = activity.findViewById(ViewIdRes.clear_btn);
		
		toolbarContainer = (ViewGroup) activity.findViewById(ViewIdRes.toolbarContainer);
	    toolBtn = activity.findViewById(ViewIdRes.tool_btn);
        
		durationTxt = (TextView) activity.findViewById(ViewIdRes.duration_txt);
		if(recorder != null){
			recorder.setTimeView(durationTxt);
		}
		
		if(touchView != null){
			touchView.setShareManager(shareManager);
			touchView.setClickListener(PageHandler);
		}

		toolBtn.setOnClickListener(new SlideToggleVisibilityListener(this));
		addBtn.setOnClickListener(new SlideLocateClickListener(this));
	    backBtn.setOnClickListener(new SlideRefreshClickListener(this));
	    boardBtn.setOnClickListener(new SlideBoardClickListener(this));
	    laserBtn.setOnClickListener(new SlideMode5ClickListener(this));
	    curveBtn.setOnClickListener(new SlideMode2ClickListener(this));
	    undoBtn.setOnClickListener(new SlideUndoButtonListener(this));
	    clearBtn.setOnClickListener(new SlideMode4ClickListener(this));
	    prevBtn.setOnClickListener(new SlidePageOneClickListener(this));
	    nextBtn.setOnClickListener(new SlidePageTwoClickListener(this));
	    recordBtn.setOnClickListener(new SlideSdCardCheckListener(this));
	    pauseBtn.setOnClickListener(new SlideCameraButtonListener(this));
	    
	}
 
}
