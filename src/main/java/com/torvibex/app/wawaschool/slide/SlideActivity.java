package com.torvibex.app.wawaschool.slide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.base.SlideManager;
import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.share.ShareHelper;
import com.calnolix.apps.share.ShareListener;
import com.calnolix.apps.share.ShareParams;
import com.lqwawa.apps.weike.R;
import com.osastudio.apps.BaseActivity;
import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.AssignmentMoreFragment.LongTermHomeworkUploadParams;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Page editor for notes and homework: hosts com.calnolix.apps.base.SlideManager and saves the page
 * set as a package. Extras: "filePath" the image, .pdf, .chw or .zip to open ("whiteboard" or none
 * for a blank start, where none first asks for the first page), "editable" (default true),
 * "userPermission", "openMode", "savePath" the folder the package is saved to, "title" the
 * package name, "publishAfterSave", "homeworkType" (a new page set that starts with that choice of
 * SlideManager.startNewHomework), "uploadParams" (SlideLauncher.launchForUpload: saving first asks
 * through UploadDialog, then the saved package is uploaded as a task of type openMode, 7 a
 * long-term homework of the params' school), "collectParams" and "shareParams" (what the read-only
 * viewer's collect and share buttons collect and share; without them the button is hidden).
 */
public class SlideActivity extends BaseActivity implements UploadDialog.DialogHandler,
        View.OnClickListener, ShareListener {

    private SlideManager slideManager = null;
    private ProgressDialog loadingDialog = null;

    String savePath = null;
    int openMode = 0;
    boolean publishAfterSave = false;
    private String title = null;
    private Serializable uploadParams = null;
    FileUploadTask uploadTask = null;
    private UploadDialog uploadDialog = null;
    private CollectParams collectParams = null;
    private ShareParams shareParams = null;
    private ShareHelper shareHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        openMode = intent.getIntExtra("openMode", 0);
        publishAfterSave = intent.getBooleanExtra("publishAfterSave", false);
        uploadParams = intent.getSerializableExtra("uploadParams");
        savePath = intent.getStringExtra("savePath");
        if (TextUtils.isEmpty(savePath)) {
            savePath = new File(getFilesDir(), "slides").getPath();
        }
        SlideUtils.createFolder(savePath);
        title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        }

        // SlideManager joins file names to both folders, so they end with a separator.
        slideManager = new SlideManager(this, new File(getFilesDir(), "slide_pages").getPath() + File.separator,
            new File(getCacheDir(), "slide_cache").getPath() + File.separator);
        slideManager.initViews();
        slideManager.setUserPermission(intent.getIntExtra("userPermission", 0));
        slideManager.setSaveButton(View.VISIBLE, getString(R.string.save), new SaveClickListener(this));
        String filePath = intent.getStringExtra("filePath");
        if (intent.hasExtra("homeworkType")) {
            slideManager.startNewHomework(intent.getIntExtra("homeworkType", 0));
        } else if (filePath == null) {
            slideManager.resetPages();
        } else {
            slideManager.openFile(filePath, intent.getBooleanExtra("editable", true));
        }
        collectParams = intent.getParcelableExtra("collectParams");
        shareParams = (ShareParams) intent.getSerializableExtra("shareParams");
        slideManager.getCollectButton().setOnClickListener(this);
        slideManager.getShareButton().setOnClickListener(this);
        if (collectParams == null) {
            slideManager.getCollectButton().setVisibility(View.GONE);
        }
        if (shareParams == null) {
            slideManager.getShareButton().setVisibility(View.GONE);
        }
    }

    /** Collect sends the app's collect request; share lists the share targets. */
    @Override
    public void onClick(View v) {
        if (v == slideManager.getCollectButton()) {
            new CourseOperator(this).collect(collectParams, new DataCallback() {
                @Override
                public void onResult(Object data) {
                    slideManager.getCollectButton().setSelected(true);
                }
            });
        } else {
            shareHelper = new ShareHelper(this, this);
            shareHelper.show(v);
        }
    }

    /** Shares as the publish screen does; the in-app target (4) opens the contacts picker. */
    @Override
    public void onShare(int type) {
        if (type < 4) {
            PublishResourceFragment.shareTo(this, shareHelper, type, shareParams);
        } else {
            PublishResourceFragment.enterContactsPickerActivity(this, shareParams.getmSharedResource());
        }
    }

    /** Starts saving under the page set's title; for an upload, the title is asked first. */
    void save() {
        if (uploadParams != null) {
            uploadDialog = new UploadDialog(this, title, openMode == 7, this);
            uploadDialog.show();
        } else {
            new SlideSaveTask(this, title).execute();
        }
    }

    @Override
    public void onConfirm(String title, String content) {
        this.title = title;
        new SlideSaveTask(this, title).execute();
    }

    /** Runs on SlideSaveTask's worker thread; null when nothing could be exported. */
    SlideEditResult saveSlide(String title, String path) {
        File file = slideManager.exportPackage(title + ".zip", path);
        if (file == null) {
            return null;
        }
        SlideEditResult result = new SlideEditResult();
        result.setmAttachmentFilePath(file.getPath());
        result.setmHeadImgPath(slideManager.getHeadPath());
        return result;
    }

    DraftData createDraftData(SlideEditResult result) {
        if (result == null) {
            return null;
        }
        DraftData data = new DraftData();
        data.title = title;
        data.content = "";
        data.chw = result.getmAttachmentFilePath();
        data.thumbnail = result.getmHeadImgPath();
        return data;
    }

    /** Stops any recording and keeps the typed text before the pages are written. */
    void onSaveStarted() {
        slideManager.updateTextBoxForCurrentPage();
    }

    void onSaveFinished(SlideEditResult result) {
        Toast.makeText(this, result != null ? R.string.slide_saved : R.string.slide_save_failed,
            Toast.LENGTH_SHORT).show();
        if (uploadParams != null && result != null) {
            Map<String, File> files = new HashMap<String, File>();
            files.put("zip", new File(result.getmAttachmentFilePath()));
            if (result.getmHeadImgPath() != null) {
                files.put("thumbnail", new File(result.getmHeadImgPath()));
            }
            uploadTask = new FileUploadTask(this, files);
            uploadTask.execute();
        }
    }

    /**
     * Saves the uploaded package as a long-term homework (launchForUpload's type 7) of the params'
     * school, from the dialog's start to its end date; the reply closes the editor.
     */
    void handleUploadResult(UploadCHWResult uploadResult) {
        SlideUploadHelper.uploadTimedHomework(this, title, uploadResult,
            ((LongTermHomeworkUploadParams) uploadParams).mSchoolId, null, null,
            uploadDialog.startDateStr, uploadDialog.endDateStr, null);
    }

    void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = SlideUtils.showProgressDialog(this, null);
        }
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swipes turn pages only when the views did not use the touch.
        boolean ret = super.dispatchTouchEvent(ev);
        if (slideManager != null) {
            slideManager.handleTouchEvent(ev, ret);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        slideManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        slideManager.stopRecorder();
    }

    @Override
    protected void onDestroy() {
        slideManager.destroy();
        dismissLoadingDialog();
        super.onDestroy();
    }
}
