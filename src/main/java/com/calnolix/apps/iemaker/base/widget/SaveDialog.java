/*
 * Shows a save prompt for a course folder and passes the user's choice to a SaveHandler. onCreate
 * inflates the layout and then runs setupViews. setupViews fills the name, the optional
 * description, the dialog title and the thumbnail. It then attaches the three button listeners and
 * finally builds the destination folder list that backs the spinner. The listeners, the spinner
 * adapter and the selection listener are each handed the dialog itself. The package-visible fields
 * (title edit, description edit, course path, folder list, chosen folder, handler) are the state
 * they share with it.
 */
package com.calnolix.apps.iemaker.base.widget;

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
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Save prompt for a course. It has an editable title, a destination folder spinner and a
 * thumbnail, and for a recording a description. Its buttons are continue, save and discard.
 */
public class SaveDialog extends Dialog {
    Context mContext = null;

    SaveHandler mSaveHandler = null;
    /**
     * After setupViews runs this always ends with a file separator, because the thumbnail fallback
     * appends one when it is missing.
     */
    String mCoursePath = null;
    private LocalCourseDao localCourseDao = null;

    private TextView mDialogTitle = null;
    EditText mTitleEdit = null;
    private Spinner mDestFolderSpinner = null;
    private TextView mCancelBtn = null;
    private TextView mOKBtn = null;
    private TextView mDiscardBtn = null;

    private ImageView mThumbImg = null;

    /**
     * Filled by getLocalCourseFolderList during setupViews. It is null only when a supplied
     * GetFolderListHandler returns null, and in that case the spinner gets no adapter.
     */
    ArrayList<NormalProperty> mLocalFolder = null;
    NormalProperty mDestFolder = null;

    private GetFolderListHandler mFolderListHandler = null;
    private String mTitleStr = null;
    private String mThumbPath = null;
    private String mDefName = null;
    /**
     * A null value hides the description field. Only the recording constructor sets it, and it
     * turns null into "", so that constructor always shows the field and the other one never does.
     */
    String mCourseText = null;
    EditText mDscpEdit = null;

    /**
     * Save prompt for a recording; courseTitle and courseText fill the name and description when
     * set.
     */
    public SaveDialog(Activity context, String coursePath, SaveHandler saveHandler, GetFolderListHandler handler,
            String courseTitle, String courseText) {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mCoursePath = coursePath;
        mSaveHandler = saveHandler;
        mFolderListHandler = handler;
        mDefName = courseTitle;
        mCourseText = courseText == null ? "" : courseText;
        // Both constructors create the DAO, because the folder list is read from it whenever no
        // GetFolderListHandler was given.
        localCourseDao = new LocalCourseDao(mContext);
    }

    public SaveDialog(Activity context, String title, String coursePath, String thumbPath, String defName,
            SaveHandler saveHandler, GetFolderListHandler handler) {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mTitleStr = title;
        mThumbPath = thumbPath;
        mCoursePath = coursePath;
        mDefName = defName;
        mSaveHandler = saveHandler;
        mFolderListHandler = handler;
        localCourseDao = new LocalCourseDao(mContext);
    }

    /**
     * A supplied GetFolderListHandler takes over completely. Otherwise the list starts with the
     * default root folder, followed by the parent folder of each local course of type 1 that still
     * exists on disk.
     */
    private ArrayList<NormalProperty> getLocalCourseFolderList() {
        if (mFolderListHandler != null) {
            return mFolderListHandler.getFolderList();
        }

        ArrayList<NormalProperty> folderList = new ArrayList<NormalProperty>();
        // Drops the last character of defaultMergeFolder, so "a/b/" becomes "a/b", to compare with
        // stored parent paths.
        String topDir = CourseFileUtils.defaultMergeFolder.substring(0, CourseFileUtils.defaultMergeFolder.length() - 1);

        NormalProperty rootFolder = new NormalProperty(topDir, mContext.getString(R.string.default_coursefolder), null, 0, 0);
        folderList.add(rootFolder);

        try {
            // Only local courses of type 1 contribute folders.
            List<LocalCourseDTO> localCourses = localCourseDao.getLocalCoursesByType(1);
            List<String> addedPaths = new ArrayList<String>();
            if (localCourses != null && localCourses.size() > 0) {
                for (LocalCourseDTO coursesDTO : localCourses) {
                    if (coursesDTO != null) {
                        String path = coursesDTO.getmParentPath();
                        // The root is already the first entry, and addedPaths keeps one entry per
                        // folder. For example, three courses stored under the same parent folder
                        // produce a single spinner item.
                        if (path.equals(topDir) || addedPaths.contains(path)) {
                            continue;
                        }

                        File fd = new File(path);
                        if (!fd.exists()) {
                            continue;
                        }

                        String title = CourseFileUtils.getFileName(path);
                        // The folder's count is the number of entries directly inside it, files
                        // and subfolders alike.
                        int filecnt = new File(path).listFiles().length;
                        NormalProperty folder = new NormalProperty(path, title, null, 0, 0);
                        folder.count = filecnt;

                        if (folderList == null) {
                            folderList = new ArrayList<NormalProperty>();
                        }

                        folderList.add(folder);
                        addedPaths.add(path);
                    }
                }
            }
        } catch (SQLException e) {
            // On a database error the list built so far is returned, which always holds at least
            // the root folder.
            e.printStackTrace();
        }

        return folderList;
    }

    private void setupSpinner() {
        // The adapter receives the dialog rather than a list, so mLocalFolder must be filled
        // before this runs, as setupViews does.
        FolderSpinnerAdapter folderSpinnerAdapter = new FolderSpinnerAdapter(SaveDialog.this);
        mDestFolderSpinner.setAdapter(folderSpinnerAdapter);

        mDestFolderSpinner.setOnItemSelectedListener(new FolderSelectListener(this));
    }

    private void setupViews() {
        mDialogTitle = (TextView)findViewById(R.id.dialog_title);
        mTitleEdit = (EditText)findViewById(R.id.title_edit);

        // The title starts as the given name, else the file name taken from the course path.
        String oldName = mDefName != null ? mDefName : BaseUtils.getFileName(mCoursePath);
        mTitleEdit.setText(oldName);

        mDestFolderSpinner = (Spinner) findViewById(R.id.dest_spinner);
        mCancelBtn = (TextView)findViewById(R.id.cancel_btn);
        mCancelBtn.setText(R.string.continu);

        mOKBtn = (TextView)findViewById(R.id.confirm_btn);
        mDiscardBtn = (TextView)findViewById(R.id.discard_btn);
        // The discard button is always shown in this dialog, and its click goes to
        // SaveDiscardListener.
        mDiscardBtn.setVisibility(View.VISIBLE);

        // The description is asked only for a recording.
        mDscpEdit = (EditText)findViewById(R.id.dscp_edit);
        if (mCourseText != null) {
            mDscpEdit.setText(mCourseText);
        } else {
            findViewById(R.id.dscp_head).setVisibility(View.GONE);
            mDscpEdit.setVisibility(View.GONE);
        }

        // The separate name label is hidden for both constructors.
        findViewById(R.id.name_txt).setVisibility(View.GONE);

        // A non-empty title from the second constructor replaces the default save title. The
        // recording constructor never sets one.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mDialogTitle.setText(mTitleStr);
        } else {
            mDialogTitle.setText(R.string.save_title);
        }

        mCancelBtn.setText(R.string.continu);
        mOKBtn.setText(R.string.save);

        mThumbImg = (ImageView)findViewById(R.id.thumb_img);
        Bitmap bitmap = null;
        // The thumbnail is decoded to at most a quarter of the screen width on each side. For
        // example, a 1080-pixel-wide screen gives a 270 by 270 limit.
        int sizeLimit = (MyApplication.getScreenWidth() >> 2);
        if (mThumbPath != null && new File(mThumbPath).exists()) {
            bitmap = BaseUtils.decodeBitmap(mThumbPath, sizeLimit, sizeLimit);
        }

        if (bitmap == null) {
            // The path is normalised before "head.jpg" is appended. For example, "/sd/course"
            // becomes "/sd/course/", so the file read is "/sd/course/head.jpg". The normalised
            // path also stays in mCoursePath for the listeners.
            if (!mCoursePath.endsWith(File.separator)) {
                mCoursePath += File.separator;
            }
            bitmap = BaseUtils.decodeBitmap(mCoursePath + "head.jpg", sizeLimit, sizeLimit);
            if (bitmap != null) {
                mThumbImg.setImageBitmap(bitmap);
            } else {
                // With neither a readable thumbnail nor a head.jpg, the brand image is shown.
                mThumbImg.setImageResource(R.drawable.brand_big);
            }
        } else {
            mThumbImg.setImageBitmap(bitmap);
        }

        mCancelBtn.setOnClickListener(new SaveCancelListener(this));
        mOKBtn.setOnClickListener(new SaveOkListener(this));
        mDiscardBtn.setOnClickListener(new SaveDiscardListener(this));

        // The folder list is built last, after the views and listeners exist, because setupSpinner
        // needs mDestFolderSpinner already looked up.
        mLocalFolder = getLocalCourseFolderList();
        if (mLocalFolder != null) {
            setupSpinner();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, since every findViewById in it depends on the
        // inflated content.
        setContentView(R.layout.upload_view2);
        setupViews();
    }

    /**
     * Called with the course folder and the chosen target path; title and text are the name and
     * description typed in.
     */
    public interface SaveHandler {
        /**
         * Reached from the button relabelled "continue".
         */
        void cancel();

        /**
         * Receives the course folder path so the caller can drop that course.
         */
        void discard(String coursePath);

        void saveCourse(String coursePath, String savePath, String title, String text);
    }

    /**
     * Lets the caller supply the destination folders in place of the list built from the local
     * course database.
     */
    public interface GetFolderListHandler {
        ArrayList<NormalProperty> getFolderList();
    }
}
