package com.calnolix.apps.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnolix.apps.base.audioRecorder.AudioRecordManager;
import com.calnolix.apps.base.audioRecorder.AudioRecorder;
import com.calnolix.apps.base.audioRecorder.AudioRecorderData;
import com.calnolix.apps.base.textbox.Child;
import com.calnolix.apps.base.textbox.ChildChangeListener;
import com.calnolix.apps.base.textbox.TextboxData;
import com.calnolix.apps.base.textbox.TextboxManager;
import com.calnolix.apps.base.widgets.ImportDialog;
import com.calnolix.apps.base.widgets.NewHomeworkTypeDialog;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;
import com.calnolix.apps.iemaker.base.widget.PenSettingView;
import com.calnolix.apps.base.widgets.TouchView;
import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;
import com.calnolix.apps.resources.AttachmentIds;
import com.calnolix.apps.resources.DrawableIds;
import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.ViewIds;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Besides the screen logic, this object receives TouchView's down, single-tap, drop and zoom
 * callbacks, the recorder XML load callback and text box change events; its own onClick is empty,
 * so buttons are served by the separate listener objects created in bindViews.
 */
public class SlideManager implements View.OnClickListener, AudioRecordManager.LoadAudioRecXmlFinishListener, ChildChangeListener,
    TouchView.DownEventHandle, TouchView.DragButtonDropHandle, TouchView.SingleTapupHandle, TouchView.ZoomListener{

    /**
     * showPage gives WHITEBOARD pages a white background, adds a centred play icon for VIDEO pages
     * and uses a transparent background otherwise; turnPage does not save a VIDEO page before
     * leaving it.
     */
    public enum PAGE_TYPE {
        PDF_IMAGE, IMAGE, WHITEBOARD, VIDEO
    }

    Activity activity = null;

    /**
     * Raw coordinates of the previous touch event; handleTouchEvent compares each event with
     * these, so swipe distance is measured per event rather than from the start of the gesture.
     */
    private int lastX;
    private int lastY;

    /**
     * Size for blank whiteboard pages, taken from the TouchView the first time
     * insertWhiteboardPage sees zero; showPage uses it when a whiteboard page has no saved image
     * yet.
     */
    private int whiteboardWidth = 0;
    private int whiteboardHeight = 0;
    /**
     * Set in initViews with the larger display side as the width, and used by reloadPageImage as
     * the decode bounds.
     */
    private int screenWidth;
    private int screenHeight;
    TouchView touchView = null;

    /**
     * Position in pages of the page on screen; recorders and text boxes of the current page are
     * found through pages.get(pageIndex).hashCode().
     */
    int pageIndex = 0;

    private View backButton = null;
    private View prevButton = null;
    private View nextButton = null;
    private View addButton = null;
    private View cameraButton = null;
    private View boardButton = null;
    private View textButton = null;
    private View toolbarNormal = null;
    private android.app.AlertDialog.Builder alertBuilder = null;

    private View audioRecorderButton = null;

    private View shareButton = null;
    private View collectButton = null;

    /**
     * Where the current gesture went down; the swipe direction is decided by comparing downX with
     * the current x.
     */
    private int downX;
    private int downY;
    /**
     * System touch slop in pixels, read in initViews; a single move event must travel further than
     * this horizontally to count as a swipe.
     */
    private int touchSlop;

    private View localAudioButton = null;

    /**
     * Tool settings reapplied to the TouchView by every showPage call and used to build the pen
     * and eraser panels.
     */
    int penWidth = PenSettingView.PEN_W[0];
    int eraserWidth = 30;
    int penColor = PenSettingView.colors[0];
    String folderPath = null;
    /**
     * Stays null until the first insert creates it; each insert method creates it on demand.
     */
    ArrayList<TypedPage> pages = null;
    /**
     * Created once by showProgress and reused for later imports.
     */
    ProgressDialog progressDialog = null;

    // current draw mode, -1 until one is set
    int drawMode = -1;

    /**
     * File name of the last PDF page rendered by buildPageRender; the part before its first dot is
     * the prefix for new cache file names, and it falls back to "pdf_page_0.jpg", giving the
     * prefix "pdf_page_0".
     */
    private String pdfPageName = null;

    private boolean editable = true;

    /**
     * savePage and captureImage join this to a file name with plain string concatenation, so no
     * separator is inserted between them.
     */
    private String cacheDir = null;

    /**
     * Bitmap decoded by cacheImageFile; buildPageRender takes it once for an IMAGE page so the
     * file is not decoded a second time, then sets this back to null.
     */
    private Bitmap pendingBitmap = null;

    private View curveButton = null;
    private View undoButton = null;
    private View clearButton = null;
    ViewGroup toolbarContainer = null;

    private View toolButton = null;

    private int savedPageIndex = -1;
    private int savedDrawMode = -1;

    /**
     * 1 means previous page and 2 means next page, as turnPage expects; -1 means no swipe yet in
     * the current gesture.
     */
    private int pendingDirection = -1;
    /**
     * Whether the current gesture may still turn a page; it is cleared after one turn, when a
     * second finger goes down and on ACTION_UP, so each gesture turns at most one page.
     */
    private boolean pageEdited = true;

    /**
     * Orders the converted file names in insertPdfPages before they become pages.
     */
    private static Comparator<String> pageNameComparator = new PageNameComparator();

    /**
     * Output file requested from the camera in captureImage; onActivityResult falls back to it
     * when the result carries no usable Uri.
     */
    private String cameraImagePath = null;

    /**
     * Forwarded to the recorder manager; the value 1 also switches on permissionGranted, and
     * onDrop adds bit 4 when creating a recorder.
     */
    int userPermission = 0;

    private boolean permissionGranted = false;

    TextboxManager textBoxManager = null;

    /**
     * Tracks the text box child whose style panel is open; null while no such panel is shown.
     */
    private TextStyleListener penChangeListener = null;

    /**
     * Cover image path, set by saveHeadImage, loadHeadImage and exportPackage and read by
     * getHeadPath.
     */
    private String headPath = null;

    /**
     * Set to true by every insert and by savePage; isEdited2 combines it with the paint view and
     * both managers.
     */
    boolean dirty = true;

    /**
     * Only stores its arguments; no views exist until initViews runs.
     */
    public SlideManager(Activity activity, String folderPath,
        String cacheDir) {
        this.activity = activity;
        this.folderPath = folderPath;
        this.cacheDir = cacheDir;
    }

    /**
     * Lists the attachment types; choosing one goes to SlideMenuClickListener, and cancelling goes
     * to FinishOnCancelListener.
     */
    private void showAttachmentTypeDialog() {
        new AlertDialog.Builder(activity).setItems(AttachmentIds.new_attachment_type, new SlideMenuClickListener(this))
        .setCancelable(true).setOnCancelListener(new FinishOnCancelListener(this))
        .create().show();
    }

    // popup the import screen
    final void showImportDialog() {
        if (dialogHeight <= 0 || dialogWidth <= 0) {
            computeDialogSize();
        }
        importDialogField = new ImportDialog(activity, dialogHeight, dialogWidth + toolbarHeight,
            Environment.getExternalStorageDirectory().getPath(), new ImportPdfSelectListener(this),
            new DismissOnCancelListener(this));

        importDialogField.setCanceledOnTouchOutside(false);
        importDialogField.setCancelable(true);
        importDialogField.setOnCancelListener(new ExitOnCancelListener(this));

        importDialogField.show();
    }

    /**
     * Returns the first recorder, in manager list order, whose rectangle holds the point, or null
     * when there is no manager or no hit. Every recorder is tested with the width and height of
     * the first one that reports a non-zero size, not with its own.
     */
    private AudioRecorder findRecorderAt(float eventX, float eventY) {
        AudioRecorder result = null;
        if (null != audioRecordManager) {
            int w = 0;
            int h = 0;
            ArrayList<AudioRecorder> aList = audioRecordManager.getAudioRecorders();
            for (int index = 0; index < aList.size(); index++) {
                AudioRecorder record = aList.get(index);
                if (0 == w || 0 == h) {
                    if (record != null) {
                        w = record.getWidth();
                        h = record.getHeight();
                    }
                }
                RectF f = new RectF(record.getX(), record.getY(), record.getX() + w, record.getY() + h);
                if (f.contains(eventX, eventY)) {
                    result = record;
                    break;
                }
            }
        }
        return result;
    }

    // shows the page at newIndex after dropping the text boxes of oldIndex
    private void showPage(int newIndex, int oldIndex) {
        if (touchView == null || pages == null || pages.size() <= 0) {
            return;
        }

        removeRecorderViews();

        if(oldIndex >=0) {
            removeTextBoxPage(oldIndex);
        }

        if (newIndex < 0) {
            newIndex = 0;
        } else if (newIndex >= pages.size()) {
            newIndex = pages.size() - 1;
        }
        // Zoom is reset and all tool settings and handlers are pushed again, so the new page
        // starts unzoomed with the manager's current pen, eraser and mode.
        touchView.clearZoom();
        touchView.setLineColor(penColor);
        touchView.setLineWidth(penWidth);
        touchView.setEraserWidth(eraserWidth);
        touchView.setDrawMode(drawMode);
        touchView.setDragButtonDropHandle(this);
        touchView.setDownEventHandle(this);
        touchView.setZoomListener(this);
        touchView.setId(50000);

        TypedPage page = pages.get(newIndex);

        if (touchViewWidth <= 0) {
            touchViewWidth = touchView.getWidth();
        }
        if (touchViewHeight <= 0) {
            touchViewHeight = touchView.getHeight();
        }

        // The previous background bitmap is recycled before the new one is loaded, to free its
        // memory.
        Bitmap current = touchView.getImageBitmap();
        if (current != null && !current.isRecycled()) {
            current.recycle();
        }
        PageItem pageItem = buildPageRender(newIndex);
        // A whiteboard that has never been saved has no image, so only a blank area of the
        // whiteboard size is set up; any other page shows its bitmap at the scale buildPageRender
        // computed.
        if (pageItem.pageType.equals(PAGE_TYPE.WHITEBOARD) && pageItem.thumbnail == null) {
            touchView.setImageBitmapWidthAndHeight(whiteboardWidth, whiteboardHeight);
        } else {
            touchView.setImageBitmap(pageItem.thumbnail, pageItem.scale);
        }

        // The play icon is the child with id 100; it is created once for VIDEO pages and removed
        // for every other page type.
        ImageView imageViewToPlay = (ImageView)touchView.findViewById(100);

        if (page.pageType.equals(PAGE_TYPE.VIDEO)) {
            touchView.setBackgroundColor(Color.TRANSPARENT);
            if (null == imageViewToPlay) {
                imageViewToPlay = new ImageView(activity);
                imageViewToPlay.setId(100);
                imageViewToPlay.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageViewToPlay.setImageResource(DrawableIds.play_icon);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                touchView.addView(imageViewToPlay,lp);
            }
        } else if (page.pageType.equals(PAGE_TYPE.WHITEBOARD)) {
            touchView.setBackgroundColor(Color.WHITE);
            if (imageViewToPlay != null) {
                touchView.removeView(imageViewToPlay);
            }
        } else {
            touchView.setBackgroundColor(Color.TRANSPARENT);
            if (imageViewToPlay != null) {
                touchView.removeView(imageViewToPlay);
            }
        }

        // The page's hashCode is the id under which its recorders and text boxes are grouped.
        if (touchView != null && pages != null && pages.size() > pageIndex) {
            int page_id = pages.get(this.pageIndex).hashCode();
            restoreRecorders(touchView, touchView, page_id);
            updateTextBoxPage(page_id);
        }

        touchView.invalidate();
    }

    /**
     * Fits the bitmap into a 320 by 320 box and keeps its aspect ratio: 1280x800 gives 320x200,
     * and 600x900 gives 213x320 after integer division.
     */
    private void saveHeadImage(Bitmap bitmap) {
        final int TARGET_HEIGHT = 320;
        final int TARGET_WIDTH = 320;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int h, w;
            if (width > height) {
                w = TARGET_WIDTH;
                h = height * TARGET_HEIGHT / width;
            } else {
                h = TARGET_HEIGHT;
                w = TARGET_WIDTH * width / height;
            }
            Bitmap head = null;
            // Scaling happens only when the target is narrower than the source, so small images
            // are saved unchanged; if allocating the scaled copy runs out of memory, the original
            // is saved instead.
            if (w < width) {
                RectF rectF = new RectF(0, 0, w, h);
                Paint paint = null;
                Canvas canvas = null;
                try {
                    head = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError ex) {
                    // do nothing, we use the old bitmap as a replacement.
                    head = null;
                }
                if (head != null) {
                    canvas = new Canvas(head);
                    canvas.drawBitmap(bitmap, null, rectF, paint);
                    bitmap = head;
                }
            }
            // Any older head.jpg in cacheDir is deleted first, then the cover is written at
            // quality 80 and headPath is pointed at it.
            File cacheDirFile = new File(cacheDir, "head.jpg");
            if(cacheDirFile.exists()) {
                cacheDirFile.delete();
            }
            SlideUtils.saveBitmap(bitmap, cacheDirFile.getPath(), 80);
            headPath = cacheDirFile.getPath();
        }
    }

    /**
     * Does nothing unless both the recorder manager and the target view exist.
     */
    final void restoreRecorders(ViewGroup viewGroupToDraw,
        AudioRecordManager.TransformARPosToCurScreenFunction function, int id) {
        if (audioRecordManager != null && viewGroupToDraw != null) {
            audioRecordManager.restoreRecorderForPage(activity,viewGroupToDraw, function, id);
        }
    }

    /**
     * Inserts after the current page, or at position 0 when the list is empty, and saves the
     * current page first if there is one. Each SlidePage path is prefixed with folderPath, which
     * changes the caller's objects. Example: three pages with pageIndex 1 give newPageIndex 2; two
     * inserts land at 2 and 3, newPageIndex ends at 4, and pageIndex becomes 4 - 2 = 2, the first
     * inserted page.
     */
    final void insertPages(ArrayList<SlidePage> insertPages) {
        dirty = true;
        int newPageIndex = pageIndex;
        int oldPageIndex = -1;
        if(pages == null) {
            pages = new ArrayList<TypedPage>();
        }
        if (pages.size() > 0) {
            newPageIndex = newPageIndex + 1;
        }

        if (newPageIndex > 0) {
            oldPageIndex = pageIndex;
            savePage(pageIndex);
        }
        // Nothing is inserted unless folderPath exists; it gets a trailing separator so the prefix
        // joins cleanly to the relative page paths.
        if (folderPath != null && new File(folderPath).exists()) {
            if (!folderPath.endsWith(File.separator)) {
                folderPath = folderPath + File.separator;
            }
            if (insertPages != null && insertPages.size() > 0) {
                for (int cnt = 0; cnt < insertPages.size(); cnt++) {
                    insertPages.get(cnt).path = folderPath + insertPages.get(cnt).path;
                    TypedPage page = new TypedPage(insertPages.get(cnt));
                    if (newPageIndex >= pages.size()) {
                        pages.add(page);
                    } else {
                        pages.add(newPageIndex, page);
                    }
                    newPageIndex = newPageIndex + 1;
                }
                pageIndex = newPageIndex - insertPages.size();
                showPage(pageIndex, oldPageIndex);
            }
        }
    }

    /**
     * Copies an image into folderPath under cacheImageName after decoding it within 1280x800
     * bounds, and returns the new path. It returns null when the source is missing, when the
     * target name already exists or when decoding fails. The decoded bitmap is left in
     * pendingBitmap for buildPageRender.
     */
    private String cacheImageFile(String iniImagePath, String cacheImageName) {
        String ret = null;
        if (iniImagePath != null && new File(iniImagePath).exists()) {
            // save the image to the folder path
            String imgPath = folderPath + cacheImageName;
            if (!new File(imgPath).exists()) {
                pendingBitmap = SlideUtils.decodeBitmap(iniImagePath, 1280, 800);
                if (pendingBitmap != null && !pendingBitmap.isRecycled()) {
                    String ext = SlideUtils.getExtension(iniImagePath);
                    // The extension test lower-cases the source extension and checks by substring,
                    // so ".JPG" and ".jpeg" both go to saveImage and ".png" goes to saveBitmap at
                    // quality 80.
                    if (ext.toLowerCase().contains("jpg") || ext.toLowerCase().contains("jpeg")) {
                        SlideUtils.saveImage(pendingBitmap, imgPath);
                    } else if (ext.toLowerCase().contains("png")) {
                        SlideUtils.saveBitmap(pendingBitmap, imgPath, 80);
                    } else {
                        // BMP or other input is written as PNG: the extension of the target name
                        // is replaced with ".png".
                        String jpg = imgPath.substring(0, imgPath.lastIndexOf("."));
                        jpg = jpg + ".png";
                        SlideUtils.saveBitmap(pendingBitmap,jpg, 80);
                        imgPath = jpg;
                    }
                    ret = imgPath;
                }
            } else {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Adds one IMAGE page after the current page and shows it, saving the current page first if
     * there is one.
     */
    final void insertImagePage(String imagePath) {
        dirty = true;
        SlideUtils.log("SlideActivity", "insertImagePageToCurrent " + imagePath);
        int newPageIndex = pageIndex;
        int oldPageIndex = -1;
        if(pages == null) {
            pages = new ArrayList<TypedPage>();
        }
        if (pages.size() > 0) {
            newPageIndex = newPageIndex + 1;
        }
        if (newPageIndex > 0) {
            oldPageIndex = pageIndex;
            savePage(pageIndex);
        }

        // save the image to the folder path
        if(TextUtils.isEmpty(pdfPageName)) {
            pdfPageName = "pdf_page_0.jpg";
        }
        // The cached name is the pdfPageName prefix, an underscore, the current milliseconds and
        // the source extension with its dot: with pdfPageName "pdf_page_3.jpg" and a source
        // "photo.png" it becomes "pdf_page_3_<millis>.png".
        String ext = imagePath.substring(imagePath.lastIndexOf("."));
        String pageName = pdfPageName.substring(0, pdfPageName.indexOf("."));
        String path = cacheImageFile(imagePath,pageName + "_"
            + System.currentTimeMillis() + ext);

        // build the new typedPage structure
        TypedPage page = new TypedPage(PAGE_TYPE.IMAGE, path);

        // and add to the pages
        if (newPageIndex < pages.size()) {
            pages.add(newPageIndex, page);
        } else {
            pages.add(page);
        }

        pageIndex = newPageIndex;
        showPage(pageIndex, oldPageIndex);
    }

    /**
     * The selection is mirrored in audioSelected only when the button exists in the layout.
     */
    final void setAudioButtonSelected(boolean selected) {
        if (audioRecorderButton != null) {
            audioRecorderButton.setSelected(selected);
            audioSelected = selected;
        }
    }

    /**
     * Saves the page at pageIndex and returns its path, or null when the list is empty or the
     * index is past the end. The background and the strokes are merged and written as a JPEG in
     * cacheDir; a page that already has a file keeps its file name, otherwise the name is the
     * pdfPageName prefix plus the current milliseconds and ".jpg". Requires touchView to be bound.
     */
    private String savePage(int pageIndex) {
        String newPath = null;
        if (pages != null && pages.size() > 0 && pageIndex < pages.size()) {
            if(TextUtils.isEmpty(pdfPageName)) {
                pdfPageName = "pdf_page_0.jpg";
            }
            TypedPage page = pages.get(pageIndex);
            String cacheFileName = null;
            if (TextUtils.isEmpty(page.path)) {
                String pageName = pdfPageName.substring(0, pdfPageName.indexOf("."));
                cacheFileName = pageName + "_"
                    + System.currentTimeMillis() + ".jpg";
            } else {
                cacheFileName = SlideUtils.getFileName(page.path);
            }
            SlideUtils.log("cachePaintView", "cache name=" + cacheFileName);
            boolean retValue = false;
            TouchView tview = touchView;
            PaintView pview = tview.getPaintView();
            boolean mayResearch = false;
            dirty = true;
            SlideUtils.createFolder(cacheDir);
            Bitmap imageBitmap = tview.getImageBitmap();
            Bitmap canvasBitmap = pview.getCanvasBitmap();
            if(TextUtils.isEmpty(pdfPageName)) {
                pdfPageName = "pdf_page_0.jpg";
            }
            // Only a live stroke canvas leads to a save; the page path is switched to the cache
            // file only when writing succeeded.
            if((canvasBitmap != null) && (!canvasBitmap.isRecycled())) {
                String retPath = cacheDir + cacheFileName;
                Bitmap retBmp = null;
                int targetHeight = 0;
                int targetWidth = 0;
                if(imageBitmap != null) {
                    targetHeight = imageBitmap.getHeight();
                    targetWidth = imageBitmap.getWidth();
                }
                retBmp = SlideUtils.mergeBitmaps(imageBitmap, canvasBitmap);
                if(retBmp != null) {
                    // When the merged image differs in size from the background, the recorder
                    // positions are converted below. A whiteboard page without a background has a
                    // 0x0 target, so any merged bitmap there triggers the conversion.
                    if(retBmp.getWidth() != targetWidth || retBmp.getHeight() != targetHeight)
                    {
                        mayResearch = true;
                    }
                }
                if(retBmp != null) {
                    retValue = SlideUtils.saveImage(retBmp, retPath);
                    retBmp.recycle();
                }
                if(retValue) {
                    page.path = retPath;
                }
            }
            // The view size at save time is recorded with the page for use by the page index
            // writer.
            if(retValue) {
                page.modified = true;
                page.screenWidth = touchView.getWidth();
                page.screenHeight = touchView.getHeight();
            }
            // the saved size differs, so move the recorders of this page to the current positions
            if(mayResearch) {
                int page_id = pages.get(pageIndex).hashCode();
                if(null != audioRecordManager) {
                    ArrayList<AudioRecorderData> aList = audioRecordManager.getAudioRecorderDatas();
                    for (AudioRecorderData data : aList) {
                        int record_page_id = data.mPageId;
                        if(record_page_id == page_id) {
                            PointF pointNew = touchView.transformBitmapRectPositionToCurrent(data.mRelativeX, data.mRelativeY);
                            data.mRelativeX = (int)pointNew.x;
                            data.mRelativeY = (int)pointNew.y;
                        }
                    }
                }
            }
            // Only page 0 feeds the cover; it is recaptured when this save wrote a file or either
            // manager reports changes. Zoom is cleared first so the captured drawing cache shows
            // the unzoomed page.
            if(pageIndex == 0) {
                if(((retValue) || ((null != audioRecordManager) && (audioRecordManager.getUpdate())) || (null != textBoxManager && textBoxManager.isChanged())) && (null != tview ) ) {
                    tview.clearZoomWithoutDraw();
                    tview.setDrawingCacheEnabled(true);
                    Bitmap head = Bitmap.createBitmap(tview.getDrawingCache());
                    tview.setDrawingCacheEnabled(false);
                    saveHeadImage(head);
                }
            }
            newPath = page.path;
        }
        return newPath;
    }

    /**
     * Shows only the file name of the given path; an existing dialog is dismissed and reused, set
     * to horizontal style with max 0, and cannot be cancelled.
     */
    private void showProgress(String message) {
        String msg = 	SlideUtils.getFileName(message);
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        if(progressDialog == null) {
            progressDialog  = new ProgressDialog(activity);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(0);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Empties the destination folder, shows progress and converts on a new thread, so this returns
     * before any page exists.
     */
    private void importPdfAsync(String pdfPath, String destFolderPath) {
        File file = new File(destFolderPath);
        destFolderPath = file.getPath();
        if (file.exists()) {
            if (file.list().length > 0) {
                SlideUtils.deleteFolder(destFolderPath);
            }
        }
        // create a progressbar to indicate the loading process
        showProgress(pdfPath);
        new Thread(new PdfConvertRunnable(this, pdfPath, destFolderPath)).start();
    }

    final void setTextButtonSelected(boolean selected) {
        if(textButton != null) {
            textButton.setSelected(selected);
            textSelected = selected;
        }
    }

    /**
     * Direction 1 goes back one page and 2 goes forward; with fewer than two pages nothing
     * happens. The current page is saved before the index moves, even when it is already at the
     * end and no turn follows. A VIDEO page is not saved and keeps oldPageIndex at -1, so its text
     * box group is not removed by showPage.
     */
    final void turnPage(int direction) {
        if (pages != null && pages.size() > 1) {
            boolean turned = false;
            TypedPage currentPage = pages.get(pageIndex);
            int oldPageIndex = -1;
            if (!currentPage.pageType.equals(PAGE_TYPE.VIDEO)) {
                oldPageIndex = pageIndex;
                savePage(pageIndex);
            }
            if (direction == 1) {
                if (pageIndex > 0) {
                    pageIndex = pageIndex - 1;
                    turned = true;
                }
            } else if (direction == 2) {
                if (pageIndex < pages.size() - 1) {
                    pageIndex = pageIndex + 1;
                    turned = true;
                }
            }
            // After a turn the tools are reset to mode 0 and the new page's modified flag is
            // cleared.
            if (turned) {
                resetToolbar();
                showPage(pageIndex, oldPageIndex);
                TypedPage page = pages.get(pageIndex);
                SlideUtils.log("pageSwitch", page.path);
                page.modified = false;
            }
        }
    }

    /**
     * Reads page_index.xml from the folder only if it exists. The recorder folder is set first so
     * the manager can find the audio files, and the parsed data goes to pageIndexListener.
     */
    private void loadPageIndex(String initialFolderPath) {
        File file = new File(initialFolderPath, "page_index.xml");
        if (file.exists()) {
            // the recorders are loaded from this folder
            if(null != audioRecordManager) {
                audioRecordManager.setAudioRecsExistFolder(initialFolderPath);
            }
            SlideXmlLoader loader = new SlideXmlLoader(file.getPath());
            loader.setListener(pageIndexListener);
            loader.load();
        }
    }

    /**
     * Used for both .chw and .zip files: the destination is emptied and recreated, then unpacked
     * on a new thread.
     */
    private void importChwAsync(String chwPath, String destFolderPath) {

        File file = new File(destFolderPath);

        destFolderPath = file.getPath();

        if (file.exists()) {
            if (file.list().length > 0) {
                SlideUtils.deleteFolder(destFolderPath);
            }
        }

        SlideUtils.createFolder(destFolderPath);

        new Thread(new UnzipRunnable(this, chwPath, destFolderPath)).start();
    }

    final void setLocalAudioButtonSelected(boolean selected) {
        if(localAudioButton != null) {
            localAudioButton.setSelected(selected);
            this.localAudioSelected = selected;
        }
    }

    /**
     * Builds the render data for one page. An IMAGE page takes the pending bitmap once at scale 1;
     * other pages load from their path, and the scale is loaded width over the file's real width,
     * so a 2000-pixel-wide file loaded at 1000 gives 0.5.
     */
    private PageItem buildPageRender(int index) {
        TypedPage page = pages.get(index);

        PageItem item = new PageItem(this);
        item.index = index;
        item.pageType = page.pageType;
        item.path = page.path;

        if (pendingBitmap != null && !pendingBitmap.isRecycled() && page.pageType.equals(PAGE_TYPE.IMAGE)) {
            item.thumbnail = pendingBitmap;
            pendingBitmap = null;
            item.scale = 1.0F;
        } else {
            item.thumbnail = SlideUtils.loadBitmap(item.path, 0, 0, 0);
            if (item.thumbnail != null) {
                BitmapFactory.Options options = SlideUtils.getBitmapOptions(item.path);
                if (options != null && options.outWidth > 0) {
                    item.scale = (float) item.thumbnail.getWidth() / (float) options.outWidth;
                }
            }
        }

        // Rendering a PDF page updates pdfPageName, so later cache files carry that page's name as
        // their prefix.
        if (item.pageType.equals(PAGE_TYPE.PDF_IMAGE)) {
            pdfPageName = SlideUtils.getFileName(item.path);
        }

        return item;
    }

    /**
     * Moves each recorded audio file that still exists, then audioRecorder.xml from folderPath,
     * into the target folder by renaming.
     */
    private void moveAudioFiles(String targetFolder) {
        // move the recorded audio files into the target folder
        if(null != audioRecordManager) {
            ArrayList<AudioRecorderData> aDList = audioRecordManager.getAudioRecorderDatas();
            if(null != aDList && aDList.size() > 0 ) {
                for(AudioRecorderData data: aDList) {
                    if(null != data.mSavePath) {
                        File f = new File(data.mSavePath);
                        if(f.exists()) {
                            File target_file = new File(targetFolder,f.getName());
                            f.renameTo(target_file);
                        }
                    }
                }
            }
        }
        //then xml file
        File f = new File(folderPath + "/" + "audioRecorder.xml");
        if(f.exists()) {
            File target_file = new File(targetFolder,"audioRecorder.xml");
            f.renameTo(target_file);
        }
    }

    /**
     * Rebuilds the tool panel only when the mode changes: 0 hides the tool button, 2 shows the pen
     * panel, 4 shows the eraser panel, 5 hides the tool button, and other values only empty the
     * panel. The TouchView receives the mode on every call. Any non-zero mode also refreshes the
     * text box manager.
     */
    final void setDrawMode(int mode) {
        if(drawMode != mode) {
            drawMode = mode;
            toolbarContainer.removeAllViews();
            //deselect the textBox items;
            if(mode != 0) {
                if(null != textBoxManager) {
                    textBoxManager.refresh();
                }
            }
            switch (drawMode) {
                case 0:
                    toolButton.setVisibility(View.GONE);
                    curveButton.setSelected(false);
                    clearButton.setSelected(false);
                    break;
                case 2:
                    toolButton.setVisibility(View.VISIBLE);
                    showPenPanel();
                    curveButton.setSelected(true);
                    clearButton.setSelected(false);
                    break;
                case 4:
                    toolButton.setVisibility(View.VISIBLE);
                    showEraserPanel();
                    curveButton.setSelected(false);
                    clearButton.setSelected(true);
                    break;
                case 5:
                    toolButton.setVisibility(View.GONE);
                    curveButton.setSelected(false);
                    clearButton.setSelected(false);
                    break;
                default:
                    break;
            }
        }
        TouchView tview = touchView;
        if(null != tview) {
            tview.setDrawMode(mode);
        }
    }

    /**
     * remapPageIds runs first so the written index refers to pages by position; after this call
     * the in-memory ids of recorders and text boxes hold positions rather than hashCodes. Both
     * managers and touchView have to exist.
     */
    private void savePackage(String folderToSave) {// pages, recorders and text boxes
        remapPageIds();
        ArrayList<AudioRecorderData> aDList = audioRecordManager.getAudioRecorderDatas();
        ArrayList<TextboxData> tDList = textBoxManager.getItems();

        new PageIndexWriter().saveIndex(folderToSave,pages,aDList,tDList,touchView.getWidth(),touchView.getHeight());
    }

    /**
     * Only the view changes here; the penWidth field that showPage reapplies is not updated by
     * this method.
     */
    final void setLineWidth(int width) {
        TouchView tview = touchView;
        if(null != tview) {
            tview.setLineWidth(width);
        }
    }

    /**
     * Same as setLineWidth: eraserWidth itself is left unchanged.
     */
    final void setEraserWidth(int width) {
        TouchView tview = touchView;
        if(null != tview) {
            tview.setEraserWidth(width);
        }
    }

    /**
     * Same pattern: the penColor field is not touched.
     */
    final void setLineColor(int penColor) {
        TouchView tview = touchView;
        if(null != tview) {
            tview.setLineColor(penColor);
        }
    }

    /**
     * Makes the page's group current, then restores its text boxes.
     */
    private void updateTextBoxPage(int pageId) {
        if(null != textBoxManager) {
            textBoxManager.setCurrentGroup(pageId);
            textBoxManager.restoreGroup(pageId);
        }
    }

    /**
     * Out-of-range indexes are ignored, so showPage can pass -1 when there was no previous page.
     */
    private void removeTextBoxPage(int pageIndex) {
        if(null != pages && pages.size() > pageIndex && pageIndex >= 0) {
            if(null != textBoxManager && pageIndex >= 0) {
                int pageID = pages.get(pageIndex).hashCode();
                textBoxManager.removeGroup(pageID);
            }
        }
    }

    /**
     * Looks up every view from the content layout set in initViews and attaches one listener
     * object per button. The audio, local audio and text buttons may be missing from the layout
     * and are null-checked; the other views are used without checks.
     */
    private void bindViews() {
        touchView = (TouchView)activity.findViewById(ViewIds.touch_view);
        toolbarNormal = activity.findViewById(ViewIds.toolbar_normal);
        backButton = activity.findViewById(ViewIds.back_btn);
        prevButton = activity.findViewById(ViewIds.prev_btn);
        nextButton = activity.findViewById(ViewIds.next_btn);
        addButton = activity.findViewById(ViewIds.add_btn);
        cameraButton = activity.findViewById(ViewIds.camera_btn);
        boardButton = activity.findViewById(ViewIds.board_btn);

        curveButton = activity.findViewById(ViewIds.curve_btn);
        undoButton = activity.findViewById(ViewIds.undo_btn);
        clearButton = activity.findViewById(ViewIds.clear_btn);
        toolbarContainer= (ViewGroup)activity.findViewById(ViewIds.toolbarContainer);

        toolButton = activity.findViewById(ViewIds.tool_btn);
        shareButton = activity.findViewById(ViewIds.share_btn);
        collectButton = activity.findViewById(ViewIds.collect_btn);

        touchView.setClickListener(new TouchClickListener(this));
        toolButton.setOnClickListener(new PanelToggleListener(this));

        // Each optional button carries its item type as its tag.
        audioRecorderButton = activity.findViewById(ViewIds.audio_recorder_btn);
        if(null != audioRecorderButton) {
            audioRecorderButton.setTag(TextboxData.TYPE_AUDIO_RECORDER);
            audioRecorderButton.setOnClickListener(new RecorderToggleListener(this));
        }

        localAudioButton = activity.findViewById(ViewIds.local_audio_btn);
        if(null != localAudioButton) {
            localAudioButton.setTag(TextboxData.TYPE_LOCAL_AUDIO);
            localAudioButton.setOnClickListener(new RecordModeToggleListener(this));
        }

        textButton = activity.findViewById(ViewIds.text_btn);
        if(null != textButton) {
            textButton.setTag(TextboxData.TYPE_TEXT);
            textButton.setOnClickListener(new TextModeToggleListener(this));
        }
        addButton.setOnClickListener(new PrevPageListener(this));
        cameraButton.setOnClickListener(new NextPageListener(this));
        backButton.setOnClickListener(new BackPressListener(this));
        boardButton.setOnClickListener(new BoardButtonListener(this));

        curveButton.setOnClickListener(new PaintModeListener(this));
        undoButton.setOnClickListener(new UndoClickListener2(this));
        clearButton.setOnClickListener(new EraserModeListener(this));
        prevButton.setOnClickListener(new FirstViewListener(this));
        nextButton.setOnClickListener(new SecondViewListener(this));
    }

    /**
     * Clears all tool selections and returns to draw mode 0.
     */
    final void resetToolbar() {
        // reset tool bar
        setAudioButtonSelected(false);
        setTextButtonSelected(false);
        setDrawMode(0);
        setLocalAudioButtonSelected(false);
    }

    /**
     * Clears the strokes of the current page. A whiteboard page is blanked and forgets its saved
     * file. A PDF page whose path points into cacheDir is switched back to the file of the same
     * name in folderPath, e.g. cacheDir + "pdf_page_2.jpg" becomes folderPath + "pdf_page_2.jpg".
     * If that file is missing the path is left as it is. IMAGE pages only lose their strokes.
     */
    final void reloadPageImage() {
        TouchView touchView = this.touchView;
        if (touchView != null) {
            PaintView paintView = touchView.getPaintView();
            if (paintView != null) {
                paintView.clearCanvas();
            }
            TypedPage page = pages.get(pageIndex);
            if (page.pageType.equals(PAGE_TYPE.WHITEBOARD)) {
                touchView.setImageBitmap(null, 1);
                if(page.path != null) {
                    page.path = null;
                }
                return;
            }

            if (page.pageType.equals(PAGE_TYPE.PDF_IMAGE) && page.path.contains(cacheDir) && folderPath != null) {
                // restore the original page image from the folder

                if(!folderPath.endsWith(File.separator)) {
                    folderPath += File.separator;
                }
                String cacheFileName = SlideUtils.getFileName(page.path);
                String target = folderPath + cacheFileName;
                File targetFile = new File(target);
                if(targetFile.exists()) {
                    page.path  = target;
                } else {
                    return;
                }
                // The original is decoded within the screen bounds, and the scale relates the
                // decoded width to the file's real width.
                Bitmap canvas = SlideUtils.decodeBitmap(page.path, screenWidth, screenHeight);

                if (canvas != null) {
                    BitmapFactory.Options options = SlideUtils.getBitmapOptions(page.path);
                    float scale = 1.0F;
                    if (options != null && options.outWidth > 0) {
                        scale = (float) canvas.getWidth() / (float) options.outWidth;
                    }
                    touchView.setImageBitmap(canvas, scale);
                }
            }
        }

    }

    /**
     * Request code 11 is the gallery case in onActivityResult.
     */
    final void pickImage() {
        // pick photo from gallery
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 11);
    }

    /**
     * Request code 12 is the camera case; the photo is asked to go to a milliseconds-named JPEG in
     * cacheDir, kept in cameraImagePath.
     */
    final void captureImage() {
        // capture photo from camera
        String cacheFile = Long.toString(System.currentTimeMillis()) + ".jpg";
        cameraImagePath = cacheDir + cacheFile;
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        activity.startActivityForResult(cameraIntent, 12);
    }

    /**
     * Inserts every file in folderPath that ResourceFileFilter accepts as PDF_IMAGE pages after
     * the current page, ordered by pageNameComparator, and shows the first of them; an empty or
     * missing folder adds nothing.
     */
    private void insertPdfPages() {
        dirty = true;
        int newPageIndex = pageIndex;
        int oldPageIndex = -1;
        if(pages == null) {
            pages = new ArrayList<TypedPage>();
        }
        if (pages.size() > 0) {
            newPageIndex = newPageIndex + 1;
        }
        if (newPageIndex > 0) {
            oldPageIndex = pageIndex;
            savePage(pageIndex);
        }

        if (folderPath != null) {
            File folder = new File(folderPath);
            if (folder.exists()) {
                if (!folderPath.endsWith(File.separator)) {
                    folderPath = folderPath + File.separator;
                }
                File[] subFiles = folder.listFiles(new ResourceFileFilter(this));
                ArrayList<String> insertFiles  = null;
                if(subFiles != null) {
                    for(int i =0 ;i < subFiles.length; i++) {
                        if(insertFiles == null) {
                            insertFiles = new ArrayList<String>();
                        }
                        insertFiles.add(subFiles[i].getName());
                    }
                }
                if(insertFiles != null && insertFiles.size() > 0) {
                    Collections.sort(insertFiles, pageNameComparator);
                    for (int i = 0; i < insertFiles.size(); i++) {
                        String imagePath = folderPath + insertFiles.get(i);
                        TypedPage page = new TypedPage(PAGE_TYPE.PDF_IMAGE, imagePath);
                        if (newPageIndex >= pages.size()) {
                            pages.add(page);
                        } else {
                            pages.add(newPageIndex, page);
                        }
                        newPageIndex = newPageIndex + 1;
                    }
                    // The same arithmetic as insertPages: pageIndex ends on the first inserted
                    // page.
                    pageIndex = newPageIndex - insertFiles.size();
                    showPage(pageIndex, oldPageIndex);
                }
            }
        }
    }

    /**
     * Adds a blank whiteboard page with a null path after the current page and shows it; the
     * whiteboard size is taken from the TouchView if it has not been set yet.
     */
    final void insertWhiteboardPage() {
        dirty = true;
        if(whiteboardWidth <= 0 || whiteboardHeight <= 0) {
            whiteboardWidth = touchView.getWidth();
            whiteboardHeight = touchView.getHeight();
        }
        if(pages == null) {
            pages = new ArrayList<TypedPage>();
        }
        int oldPageIndex = -1;
        int newPageIndex = pageIndex;
        if(pages.size() > 0) {
            newPageIndex = newPageIndex + 1;
        }
        if(newPageIndex > 0) {
            oldPageIndex = pageIndex;
            savePage(pageIndex);
        }
        TypedPage page = new TypedPage(PAGE_TYPE.WHITEBOARD, null);
        if (newPageIndex < pages.size()) {
            pages.add(newPageIndex, page);
        } else {
            pages.add(page);
        }

        pageIndex = newPageIndex;
        showPage(pageIndex, oldPageIndex);
    }

    /**
     * Recorder children are collected first and removed afterwards so that removing them does not
     * shift the indexes of the loop. Playback or recording is stopped before the manager drops all
     * recorders.
     */
    private void removeRecorderViews() {
        if (touchView != null) {
            ArrayList<View> removeList = new ArrayList<View>();
            for (int index = 0; index < touchView.getChildCount(); index++) {
                if (touchView.getChildAt(index) instanceof AudioRecorder) {
                    removeList.add(touchView.getChildAt(index));
                }
            }
            if (removeList.size() > 0) {
                for (int cnt = 0; cnt < removeList.size(); cnt++) {
                    touchView.removeView(removeList.get(cnt));
                }
            }
            if (audioRecordManager != null) {
                audioRecordManager.stopRecorderOrPlayer();
                audioRecordManager.removeAllRecorder();
            }
        }
    }

    /**
     * Loads the page index from folderPath and, if folderPath holds a head.jpg, uses it as the
     * cover.
     */
    final void loadHeadImage() {
        File file = null;
        loadPageIndex(folderPath);
        file = new File(folderPath, "head.jpg");
        if(file != null && file.exists()) {
            headPath = file.getPath();
        }
    }

    /**
     * Replaces the hashCode page ids stored in recorder and text box data with list positions, as
     * written by savePackage. With pages [A, B], a recorder whose id is B's hashCode gets 1. A
     * text box stops at its first matching page.
     */
    private void remapPageIds() {
        if(null == pages || pages.size() == 0) {
            return;
        }
        if(null != audioRecordManager) {
            ArrayList<AudioRecorderData> aDList = audioRecordManager.getAudioRecorderDatas();
            if(null != aDList && aDList.size() > 0) {
                int pos = 0;
                for(;pos < pages.size(); pos ++) {
                    TypedPage page = pages.get(pos);
                    for(AudioRecorderData data: aDList) {
                        if(page.hashCode() == data.mPageId) {
                            data.mPageId = pos;
                        }
                    }
                }
            }
        }
        //done textbox
        if(null != textBoxManager) {
            ArrayList<TextboxData> aDList = textBoxManager.getItems();
            if(null != aDList && aDList.size() > 0) {
                int pos = 0;
                int size = aDList.size();
                for(;pos < size; pos ++) {
                    TextboxData data = aDList.get(pos);
                    for(int index = 0;index < pages.size(); index ++) {
                        TypedPage page = pages.get(index);
                        if(data == null) {
                            continue;
                        }
                        if(page.hashCode() == data.group) {
                            data.group = index;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverses remapPageIds for recorders only: after the XML load their ids are positions, so an
     * id of 1 becomes the hashCode of pages.get(1). Does nothing while the page list is empty.
     */
    final void remapRecorderPageIds() {
        if(null == pages || pages.size() == 0) {
            return;
        }
        if (null != audioRecordManager) {
            ArrayList<AudioRecorderData> aDList = audioRecordManager
                    .getAudioRecorderDatas();
            if (null != aDList && aDList.size() > 0) {
                int pos = 0;
                for (; pos < pages.size(); pos++) {
                    TypedPage page = pages.get(pos);
                    for (AudioRecorderData data : aDList) {
                        if (pos == data.mPageId) {
                            data.mPageId = page.hashCode();
                        }
                    }
                }
            }
            // done with recorders
        }
    }

    /**
     * The manager reports the end of its XML load through onLoadARecorderXmlFinish.
     */
    private void initAudioRecordManager() {
        audioRecordManager = new AudioRecordManager();
        audioRecordManager.setLoadAudioRecXmlFinishListener(this);
    }

    /**
     * Needs touchView from bindViews, which initViews calls just before this.
     */
    private void initTextBoxManager() {
        textBoxManager = new TextboxManager(activity, touchView, this);
    }

    /**
     * Uses the display in landscape terms and a toolbar height of at least 45 dp. Example at
     * density 1 on 1280x800 with a 60-pixel toolbar: dialogHeight is 1280 >> 1 = 640 and
     * dialogWidth is 800 - 120 = 680. Before the toolbar is laid out its height reads 0 and
     * becomes 45.
     */
    private void computeDialogSize() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float density = dm.density;

        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int temp = 0;
        if (screenWidth < screenHeight) {
            temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }
        if (toolbarNormal != null) {
            toolbarHeight = toolbarNormal.getHeight();
            if (toolbarHeight < 45 * density) {
                toolbarHeight = (int) (45 * density);
            }
        }
        dialogHeight = screenWidth >> 1;
        dialogWidth = screenHeight - (toolbarHeight << 1);
    }

    // return the package file
    public File exportPackage(String saveName, String targetFolder) {
        File resultFile = null;
        savePage(pageIndex);

        if (pages != null && pages.size() > 0) {
            File folder = null;
            File titleImage = null;

            String outFolderName = "";
            outFolderName = String.valueOf(System.currentTimeMillis());
            folder = new File(cacheDir, outFolderName);
            if (folder.exists()) {
                SlideUtils.deleteFolder(folder.getPath());
            }
            SlideUtils.createFolder(folder.getPath());

            moveAudioFiles(folder.getPath());

            // consolidate the path of the pages first
            for (int cnt = 0; cnt < pages.size(); cnt++) {
                TypedPage page = pages.get(cnt);
                if (!TextUtils.isEmpty(page.path)) {
                    if (new File(page.path).exists()) {
                        String ext = "pdf_page_" + cnt + SlideUtils.getExtension(page.path);
                        File extFile = new File(folder, ext);
                        if (!extFile.exists()) {
                            new File(page.path).renameTo(extFile);
                            page.path = extFile.getPath();
                        }
                    }
                }
            }
            // The cover comes from headPath if that file exists; otherwise page 0's image is saved
            // as head.jpg in the package.
            if (headPath != null && new File(headPath).exists()) {
                // use this as the head
                titleImage = new File(folder, "head.jpg");
                SlideUtils.copyFile(new File(headPath), titleImage);
                headPath = titleImage.getPath();
            } else {
                TypedPage page = pages.get(0);
                if (page != null) {
                    titleImage = new File(folder, "head.jpg");
                    if (!titleImage.exists()) {
                        SlideUtils.saveBitmap(SlideUtils.loadBitmap(page.path, 0, 0, 0), titleImage.getPath(), 80);
                    }
                    headPath = titleImage.getPath();
                }
            }

            // final save to the records
            if (titleImage != null && titleImage.exists()) {
                String iniName = new File(headPath).getName();
                File target = new File(targetFolder, iniName);
                if (target.exists()) {
                    target.delete();
                }
                SlideUtils.copyFile(new File(headPath), target);
                headPath = target.getPath();
            }
            savePackage(folder.getPath());
            // file zip;
            File target = new File(targetFolder, saveName);
            boolean retVal = false;
            try {
                retVal = SlideUtils.zipFolder(folder, target);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A failed zip leaves no partial file behind: the target is deleted and null is
            // returned.
            if (!retVal && target != null) {
                target.delete();
                target = null;
            }
            resultFile = target;
        }
        return resultFile;
    }

    /**
     * Must run before the other public methods: it records landscape screen bounds and touch slop,
     * sets the layout, binds views and creates the recorder and text box managers, in that order.
     */
    public void initViews() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        int temp = 0;
        if (screenWidth < screenHeight) {
            temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }
        screenWidth = screenWidth > 0 ? screenWidth : 0;
        screenHeight = screenHeight > 0 ? screenHeight : 0;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        activity.setContentView(LayoutIds.activity_slide_hw);

        bindViews();

        initAudioRecordManager();
        initTextBoxManager();

    }

    /**
     * Only the value 1 switches permissionGranted on and applies it to the text boxes; other
     * values never switch it back off. The value always reaches the recorder manager.
     */
    public void setUserPermission(int userPermission) {
        this.userPermission = userPermission;
        if(this.userPermission == 1) {
            permissionGranted = true;
            if(null != textBoxManager) {
                textBoxManager.setVisibleOverride(permissionGranted);
            }
        }
        if(null != audioRecordManager) {
            audioRecordManager.setUserPermission(userPermission);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            if (requestCode == 12) {
                if (data != null) {
                    Uri uri = data.getData();
                    Cursor cursor = null;
                    if (uri != null) {
                        cursor = activity.getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            path = cursor.getString(columnIndex);
                            cursor.close();
                        }
                    }
                }
                if (path == null) {
                    // fall back to the file the camera wrote
                    if (new File(cameraImagePath).exists()) {
                        path = cameraImagePath;
                    }
                }
                if (path != null) {
                    // camera data
                    insertImagePage(path);
                }
            } else if (requestCode == 11) {
                Uri uri = data.getData();
                if (uri != null) {
                    String uriStr = uri.toString();
                    if (uriStr.startsWith("file://")) {
                        File file = new File(URI.create(uriStr));
                        if (file.exists())
                            path = file.getPath();

                        else {
                            return;
                        }
                    } else if (uriStr.startsWith("content://media")) {
                        // look up the file path of the picked image
                        String[] proj = { MediaStore.Images.Media.DATA };
                        Cursor actualimagecursor = activity.getContentResolver().query(uri, proj, null, null, null);

                        if (actualimagecursor != null) {
                            actualimagecursor.moveToFirst();
                            int actual_image_column_index = actualimagecursor
                                    .getColumnIndex(proj[0]);
                            path = actualimagecursor
                                    .getString(actual_image_column_index);
                            actualimagecursor.close();
                        }
                    }
                    if (null != path) {
                        insertImagePage(path);
                    }
                }

            }
        } else if (requestCode == 12 || requestCode == 11) {
            if (pages == null || pages.size() <= 0) {
                resetPages();
            }
        }
    }

    /**
     * Sets visibility, label and listener of the save button in one call.
     */
    public void setSaveButton(int visible, String text, android.view.View.OnClickListener listener) {
        TextView saveBtn = (TextView)activity.findViewById(ViewIds.save_btn);
        saveBtn.setVisibility(visible);
        saveBtn.setText(text);
        saveBtn.setOnClickListener(listener);
    }

    /**
     * Opens a text style panel for a text box child, using mode 1 with the child's text size and
     * colour. One listener object is kept and pointed at the new child.
     */
    public void showPenSettings(Child child) {
        if(null != child) {
            int textSize = (int)child.getTextSize();
            int textColor = child.getTextColor();
            PenSettingView penSettings = new PenSettingView(1, activity, textSize, textColor);
            if(null == penChangeListener) {
                penChangeListener = new TextStyleListener(this);
            }
            penChangeListener.setChild(child);
            penSettings.setPenColorChangeListener(penChangeListener);
            penSettings.setPenWidthChangeListener(penChangeListener);

            toolbarContainer.removeAllViews();
            toolbarContainer.addView(penSettings);
            toolbarContainer.setVisibility(View.VISIBLE);
            toolButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a non-zero type, drawing mode is dropped and the style panel is opened unless it already
     * belongs to this child. For type 0, the tool button is hidden and the listener forgotten only
     * if it belongs to this child.
     */
    @Override
    public void onChildChanged(Child c, int type) {
        if(0 != type) {
            if(drawMode != 0) {
                setDrawMode(0);
            }
            if(null == penChangeListener
                || null ==penChangeListener.getChild()
                || !penChangeListener.getChild().equals(c)) {
                showPenSettings(c);
            }

        } else {
            if(null != penChangeListener
                && null != penChangeListener.getChild()
                && penChangeListener.getChild().equals(c)) {
                toolButton.setVisibility(View.GONE);
                penChangeListener = null;
            }
        }
    }

    /**
     * folderPath is switched to the converted folder before its images are inserted. A failed
     * conversion reports no folder and leaves folderPath as it was.
     */
    public void onFolderReady(String folder) {
        // The progress dialog is dismissed whether or not a folder came back.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (folder != null) {
            folderPath = folder;
            insertPdfPages();
        }
    }

    /**
     * Empties and recreates folderPath and cacheDir, then chooses by lower-cased extension: an
     * empty name or "whiteboard" adds a whiteboard page, .pdf converts, image types insert one
     * page, and .chw or .zip unpack. Any other extension adds nothing. Draw mode is reset to 0 at
     * the end.
     */
    public void openFile(String filePath, boolean editable) {
        setEditable(editable);
        File f = new File(folderPath);
        // should clear the folder first
        if (f.exists()) {
            if (f.list().length > 0) {
                SlideUtils.deleteFolder(folderPath);
            }
        }
        SlideUtils.createFolder(folderPath);

        f = new File(cacheDir);
        if (f.exists()) {
            if (f.list().length > 0) {
                SlideUtils.deleteFolder(cacheDir);
            }
        }
        SlideUtils.createFolder(cacheDir);
        if (TextUtils.isEmpty(filePath) || filePath.equals("whiteboard")) {
            insertWhiteboardPage();
        } else {
            String ext = SlideUtils.getExtension(filePath);
            if (ext.toLowerCase().equals(".pdf")) {
                importPdfAsync(filePath, folderPath);
            } else if (ext.toLowerCase().equals(".png") || ext.toLowerCase().equals(".jpg")
                || ext.toLowerCase().equals(".jpeg") || ext.toLowerCase().equals(".bmp")) {
                insertImagePage(filePath);
            } else if (ext.toLowerCase().equals(".chw")) {
                importChwAsync(filePath, folderPath);
            } else if (ext.toLowerCase().equals(".zip")) {
                importChwAsync(filePath, folderPath);
            }
        }
        setDrawMode(0);
    }

    /**
     * Read-only hides the toolbar and save button and shows share and collect. The editable branch
     * only hides share and collect; it does not show the toolbar or save button again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if(!this.editable) {
            if(toolbarNormal != null) {
                toolbarNormal.setVisibility(View.GONE);
            }
            TextView save_btn = (TextView)activity.findViewById(ViewIds.save_btn);
            save_btn.setVisibility(View.GONE);
            if(shareButton != null) {
                shareButton.setVisibility(View.VISIBLE);
            }
            if(collectButton !=null ) {
                collectButton.setVisibility(View.VISIBLE);
            }
        } else {
            if(shareButton != null) {
                shareButton.setVisibility(View.GONE);
            }
            if(collectButton != null) {
                collectButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Turns a horizontal swipe into a page turn. A move counts when the caller did not consume the
     * event, the gesture may still turn, and that single move goes further than touchSlop
     * horizontally and further horizontally than vertically. Example with touchSlop 16: down at x
     * 500, then a move from 480 to 450 with 5 pixels vertical; 30 > 16 and 30 > 5, and 500 > 450,
     * so direction 2 turns to the next page. A touch down right of the open tool panel closes it.
     * Always returns true.
     */
    public boolean handleTouchEvent(MotionEvent event, boolean consume) {
        int y = (int) event.getRawY();
        int x = (int) event.getRawX();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                pendingDirection = -1;
                pageEdited = true;
                if (toolbarContainer.getVisibility() == View.VISIBLE
                    && x > toolbarContainer.getWidth()) {
                    toolbarContainer.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pageEdited = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!consume && pageEdited && ((Math.abs(lastX - x) > touchSlop) && (Math.abs(lastX - x) > Math.abs(lastY - y)))) {
                    if (downX > x) {
                        pendingDirection = 2;
                    } else {
                        pendingDirection = 1;
                    }

                    if (touchView != null) {
                        turnPage(pendingDirection);
                    }
                    pageEdited = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                pageEdited = false;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Returns -1 when the index is past the end of the list or there are no pages.
     */
    public int getPageId(int pageIndex) {
        if(pages != null && pages.size() > pageIndex) {
            return pages.get(pageIndex).hashCode();
        } else {
            return -1;
        }

    }

    /**
     * Passes destruction to the TouchView only.
     */
    public void destroy() {
        if (touchView != null) {
            touchView.destroy();
        }
    }

    /**
     * Builds a fresh pen panel from the current width and colour each time and replaces whatever
     * the container held.
     */
    public void showPenPanel() {
        PenSettingView penSettings = new PenSettingView(activity, penWidth, penColor);
        penSettings.setPenColorChangeListener(penColorListener);
        penSettings.setPenWidthChangeListener(penWidthListener);

        toolbarContainer.removeAllViews();
        toolbarContainer.addView(penSettings);
        toolbarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Same for the eraser: width, undo and clear-all are all wired to listener fields of this
     * object.
     */
    public void showEraserPanel() {
        PenClearSettingView penClearSettings = new PenClearSettingView(activity, eraserWidth);
        penClearSettings.setEraserWidthChangeListener(eraserWidthListener);
        penClearSettings.setUndoClickListener(undoListener);
        penClearSettings.setClearAllClickListener(clearAllListener);
        toolbarContainer.removeAllViews();
        toolbarContainer.addView(penClearSettings);
        toolbarContainer.setVisibility(View.VISIBLE);
    }

    public void stopRecorder() {
        if(null != audioRecordManager) {
            audioRecordManager.stopRecorderOrPlayer();
        }
    }
    /**
     * Stops any recording or playback, then deselects the text boxes of the current page.
     */
    public void updateTextBoxForCurrentPage() {
        stopRecorder();//just stop.

        if(null != textBoxManager) {
            textBoxManager.deselectGroup(getPageId(pageIndex));
        }
    }

    /**
     * Starts over with an empty page set and asks for the attachment type again.
     */
    public void resetPages() {
        clearPages();
        showAttachmentTypeDialog();
    }

    /**
     * Starts a new page set with the new-homework type choice (MenuActionListener: 0 import
     * dialog, 1 whiteboard page, 2 camera, 3 gallery).
     */
    public void startNewHomework(int which) {
        // Clearing comes first, so the chosen action starts from an empty list in empty folders.
        clearPages();
        homeworkTypeListener.onClick(which, null);
    }

    /**
     * Resets the list, pageIndex, both folders, editability and draw mode; recorder and text box
     * data and the views on screen are not touched here. Dialog sizes are prepared for later
     * dialogs.
     */
    private void clearPages() {
        setEditable(true);
        if (pages != null) {
            pages.clear();
        }
        pageIndex = 0;
        File file = new File(folderPath);
        if (file.exists() && file.list().length > 0) {
            SlideUtils.deleteFolder(folderPath);
        }

        SlideUtils.createFolder(folderPath);
        file = new File(cacheDir);
        if (file.exists() && file.list().length > 0) {
            SlideUtils.deleteFolder(cacheDir);
        }
        SlideUtils.createFolder(cacheDir);
        setDrawMode(0);
        if (dialogHeight <= 0 || dialogWidth <= 0) {
            computeDialogSize();
        }
    }

    public String getHeadPath() {
        return headPath;

    }

    /**
     * Once the paint view reports an edit, dirty stays true; recorder or text box changes also
     * count.
     */
    public boolean isEdited2() {
        if(!dirty) {
            dirty = dirty || touchView.getPaintView().isEdited();
        }
        return  dirty
            || (null != audioRecordManager && audioRecordManager.getUpdate())
            || (null != textBoxManager && textBoxManager.isChanged());
    }

    public View getShareButton() {
        return this.shareButton;
    }

    public View getCollectButton() {
        return this.collectButton;
    }

    public View  getTouchView() {
        return touchView;
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Listener objects hold this manager and are handed to the panels built by showPenPanel and
     * showEraserPanel.
     */
    private PenSettingView.PenWidthChangeListener penWidthListener = new PenWidthListener(this);

    private PenSettingView.PenColorChangeListener penColorListener = new PenColorListener(this);

    private PenClearSettingView.EraserWidthChangeListener eraserWidthListener = new EraserWidthListener(this);

    private PenClearSettingView.UndoClickListener undoListener = new PaintUndoClickListener(this);

    private PenClearSettingView.ClearAllClickListener clearAllListener = new PaintClearAllClickListener(this);

    /**
     * Returns true when TouchView should go on handling the touch and false when a recorder or
     * text box took it. The manager is told about every down, with null when no recorder was hit;
     * text box selection is tried only if no recorder was hit.
     */
    @Override
    public boolean onDownEvent(float eventX, float eventY) {
        boolean consume = false;
        AudioRecorder recorder = findRecorderAt(eventX, eventY);
        if (null != audioRecordManager) {
            audioRecordManager.downEventOccur(recorder);
        }
        if (recorder != null) {
            consume = true;
        }
        if (!consume
            && textBoxManager != null
            && textBoxManager.selectAt(getPageId(pageIndex) , (int)eventX, (int)eventY)) {
            consume = true;
        }
        return !consume;
    }

    /**
     * A dropped recorder is added at the drop point for the current page, with bit 4 added to
     * userPermission, only when folderPath and a current page exist; a dropped text item is added
     * with size arguments -2 and -2.
     */
    @Override
    public void onDrop(TouchView mview, int x, int y,String type) {
        if (mview != null) {
            if (type.equals(TextboxData.TYPE_AUDIO_RECORDER) && audioRecordManager != null) {
                if (folderPath != null && pages != null && pages.size() > pageIndex) {
                    int page_id = pages.get(pageIndex).hashCode();
                    audioRecordManager.addNewRecorder(activity, mview, mview, x, y, page_id, folderPath,userPermission | 4);
                }
            } else if(type.equals(TextboxData.TYPE_TEXT) && textBoxManager != null) {
                textBoxManager.addItem(TextboxData.TYPE_TEXT,x,y, -2,-2);
            }
        }
    }

    @Override
    public void onLoadARecorderXmlFinish() {
        //we need remap the page ids here.
        remapRecorderPageIds();
        if(null != pages && pages.size() > pageIndex) {
            int id = pages.get(pageIndex).hashCode();
            restoreRecorders(touchView, touchView, id);
        }
    }

    /**
     * A tap on a recorder performs its click and is reported as consumed.
     */
    @Override
    public boolean onSingleTapupTv(float eventX, float eventY) {
        boolean consume = false;
        AudioRecorder recorder = findRecorderAt(eventX, eventY);
        if(recorder != null) {
            recorder.performClick();
            consume = true;
        }
        return consume;
    }

    @Override
    public void onZoom(float scale) {
        // Zooming in past 1.0 deselects the current page's text boxes.
        if(null != textBoxManager && scale > 1.0F) {
            int current_page_id = getPageId(pageIndex);
            textBoxManager.deselectGroup(current_page_id);
        }

    }

    /**
     * Created with this manager when the object is constructed.
     */
    Handler handler = new SlideHandler(this);

    AudioRecordManager audioRecordManager;
    boolean audioSelected = false;
    boolean textSelected = false;
    boolean localAudioSelected = false;

    private ResourcePickerDialog.ResourceItemClickCallback resourceItemCallback = new ResourcePickListener(this);
    private ResourcePickerDialog.CameraClickCallback cameraCallback = new CameraClickListener(this);
    AlertDialog importDialog = null;

    private LoadCallback pageIndexListener = new SlideDataListener(this);

    ImportDialog importDialogField = null;
    /**
     * Zero until computeDialogSize runs; toolbarHeight starts at 50 and is replaced by the
     * measured height, which is at least 45 dp.
     */
    private int dialogHeight = 0;
    private int dialogWidth = 0;
    private int toolbarHeight = 50;

    private NewHomeworkTypeDialog.SelectListener homeworkTypeListener = new MenuActionListener(this);

    /**
     * Captured from the TouchView on the first showPage that finds them unset.
     */
    private int touchViewWidth = -1;
    private int touchViewHeight = -1;

}
