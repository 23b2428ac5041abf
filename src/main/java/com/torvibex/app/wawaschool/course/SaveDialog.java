package com.torvibex.app.wawaschool.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.lqwawa.apps.weike.R;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Save prompt for a course. It has an editable title, a destination folder spinner and a
 * thumbnail. Its buttons are continue, save and discard.
 */
public class SaveDialog extends Dialog {
    Context mContext = null;

    SaveHandler mSaveHandler = null;
    String mCoursePath = null;
    private LocalCourseDao localCourseDao = null;

    private TextView mDialogTitle = null;
    EditText mTitleEdit = null;
    private Spinner mDestFolderSpinner = null;
    private TextView mCancelBtn = null;
    private TextView mOKBtn = null;
    private TextView mDiscardBtn = null;

    private ImageView mThumbImg = null;

    ArrayList<CourseFolder> mLocalFolder = null;
    CourseFolder mDestFolder = null;

    private FolderListProvider mFolderListHandler = null;
    private String mTitleStr = null;
    private String mThumbPath = null;

    public SaveDialog(Activity context, String coursePath, SaveHandler saveHandler) {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mCoursePath = coursePath;
        mSaveHandler = saveHandler;
        localCourseDao = new LocalCourseDao(mContext);
    }

    public SaveDialog(Activity context, String title, String coursePath, String thumbPath, SaveHandler saveHandler, FolderListProvider handler) {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mTitleStr = title;
        mThumbPath = thumbPath;
        mCoursePath = coursePath;
        mSaveHandler = saveHandler;
        mFolderListHandler = handler;
        localCourseDao = new LocalCourseDao(mContext);
    }

    /**
     * A supplied FolderListProvider takes over completely. Otherwise the list starts with the
     * default root folder, followed by the parent folder of each local course of type 1 that still
     * exists on disk.
     */
    private ArrayList<CourseFolder> getLocalCourseFolderList() {
        if (mFolderListHandler != null) {
            return mFolderListHandler.getFolderList();
        }

        ArrayList<CourseFolder> folderList = new ArrayList<CourseFolder>();
        // Drops the last character of localCourseFolder, so "a/b/" becomes "a/b", to compare with
        // stored parent paths.
        String topDir = CommonUtils.localCourseFolder.substring(0, CommonUtils.localCourseFolder.length() - 1);

        CourseFolder rootFolder = new CourseFolder(0, topDir, mContext.getString(R.string.default_coursefolder), 0);
        folderList.add(rootFolder);

        try {
            List<LocalCourseDTO> localCourses = localCourseDao.getLocalCoursesByType(1);
            if (localCourses != null && localCourses.size() > 0) {
                for (LocalCourseDTO coursesDTO : localCourses) {
                    if (coursesDTO != null) {
                        String path = coursesDTO.getmParentPath();
                        // The root is already the first entry, so courses stored directly in it
                        // add nothing.
                        if (path.equals(topDir)) {
                            continue;
                        }

                        File fd = new File(path);
                        // Folders deleted from disk since they were recorded are left out.
                        if (!fd.exists()) {
                            continue;
                        }

                        String title = CommonUtils.getFileName(path);
                        int filecnt = new File(path).listFiles().length;
                        CourseFolder folder = new CourseFolder(0, path, title, filecnt);

                        if (folderList == null) {
                            folderList = new ArrayList<CourseFolder>();
                        }

                        folderList.add(folder);
                    }
                }
            }
        } catch (SQLException e) {
            // On a database error the list still holds the root folder.
            e.printStackTrace();
        }

        return folderList;
    }

    private void setupSpinner() {
        FolderSpinnerAdapter folderSpinnerAdapter = new FolderSpinnerAdapter(SaveDialog.this);
        mDestFolderSpinner.setAdapter(folderSpinnerAdapter);

        mDestFolderSpinner.setOnItemSelectedListener(new FolderSelectListener(this));
    }

    private void setupViews() {
        mDialogTitle = (TextView)findViewById(R.id.dialog_title);
        mTitleEdit = (EditText)findViewById(R.id.title_edit);

        // The title starts as the file name taken from the course path.
        String oldName = CommonUtils.getFileName(mCoursePath);
        mTitleEdit.setText(oldName);

        mDestFolderSpinner = (Spinner) findViewById(R.id.dest_spinner);
        mCancelBtn = (TextView)findViewById(R.id.cancel_btn);
        mCancelBtn.setText(R.string.continu);

        mOKBtn = (TextView)findViewById(R.id.confirm_btn);
        mDiscardBtn = (TextView)findViewById(R.id.discard_btn);
        mDiscardBtn.setVisibility(View.VISIBLE);

        findViewById(R.id.dscp_head).setVisibility(View.GONE);
        findViewById(R.id.dscp_edit).setVisibility(View.GONE);

        findViewById(R.id.name_txt).setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mTitleStr)) {
            mDialogTitle.setText(mTitleStr);
        } else {
            mDialogTitle.setText(R.string.save_title);
        }

        mCancelBtn.setText(R.string.continu);
        mOKBtn.setText(R.string.save);

        mThumbImg = (ImageView)findViewById(R.id.thumb_img);
        Bitmap bitmap = null;
        // The size limit is a quarter of the screen width, so 1080 px gives 270.
        int sizeLimit = (MyApplication.getScreenWidth() >> 2);
        if (mThumbPath != null && new File(mThumbPath).exists()) {
            bitmap = CommonUtils.loadBitmap(mThumbPath, 0, sizeLimit, 0);
        }

        // Falls back to head.jpg in the course folder, then to the brand image.
        if (bitmap == null) {
            // Adds a trailing separator so "head.jpg" joins the path. This changes mCoursePath for
            // the rest of the dialog.
            if (!mCoursePath.endsWith(File.separator)) {
                mCoursePath += File.separator;
            }
            bitmap = CommonUtils.loadBitmap(mCoursePath + "head.jpg", 0, sizeLimit, 0);
            if (bitmap != null) {
                mThumbImg.setImageBitmap(bitmap);
            } else {
                mThumbImg.setImageResource(R.drawable.brand_big);
            }
        } else {
            mThumbImg.setImageBitmap(bitmap);
        }

        mCancelBtn.setOnClickListener(new SaveCancelListener(this));
        mOKBtn.setOnClickListener(new SaveOkListener(this));
        mDiscardBtn.setOnClickListener(new SaveDiscardListener(this));

        mLocalFolder = getLocalCourseFolderList();
        // The spinner is set up only when there is a list, since a provider may return null.
        if (mLocalFolder != null) {
            setupSpinner();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_view2);
        setupViews();
    }
}
