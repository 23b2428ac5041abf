/*
 * Lists the folders offered by the save dialog for a merged course. The default merge folder
 * always comes first under the localized default name. After it comes each distinct parent folder
 * of a type-1 course row that still exists on disk, named by its last path element. A database
 * error is printed, and the entries gathered so far are returned.
 */
package com.torvibex.app.wawaschool.course;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class MergeFolderListProvider implements SaveDialog.GetFolderListHandler {

    final MergeActivity activity;
    
    MergeFolderListProvider(MergeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public ArrayList<NormalProperty> getFolderList() {
        ArrayList<NormalProperty> folderList = new ArrayList<NormalProperty>();
        // Drops the default path's final character so it can be compared with stored parent paths.
        String defaultFolder = CourseFileUtils.defaultMergeFolder
                .substring(0, CourseFileUtils.defaultMergeFolder.length() - 1);
        String folderName = activity.getString(R.string.default_coursefolder);
        NormalProperty property = new NormalProperty(defaultFolder, folderName,
                null, 0, 0);
        folderList.add(property);
        try {
            // type 1: merged courses
            List<LocalCourseDTO> folderResult = activity.courseDao
                    .getLocalCoursesByType(1);
            if (folderResult != null && folderResult.size() > 0) {
                LocalCourseDTO item = null;
                HashSet<String> seenFolders = new HashSet<String>();
                for (int i = 0; i < folderResult.size(); i++) {
                    item = folderResult.get(i);
                    if (item != null) {
                        String fileFolder = item.getmParentPath();
                        // The default folder is skipped because it is already first, and
                        // seenFolders.add returns false on a repeat, so five courses in one folder
                        // add one entry.
                        if (fileFolder != null && !fileFolder.equals(defaultFolder)
                                && seenFolders.add(fileFolder)) {
                            // A folder missing on disk is skipped but still counted as seen, so
                            // later rows for it are skipped too.
                            if (new File(fileFolder).exists()) {
                                folderName = CourseFileUtils
                                        .getFileName(fileFolder);
                                File folder = new File(fileFolder);
                                File[] files = folder.listFiles();
                                int count = files != null ? files.length : 0;
                                property = new NormalProperty(fileFolder,
                                        folderName, null, 0, 0);
                                if (folderList == null) {
                                    folderList = new ArrayList<NormalProperty>();
                                }
                                // Courses sharing a parent folder add one entry for it.
                                folderList.add(property);
                            }
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // The default entry is added before the query, so even on failure the list is never
            // empty.
            e.printStackTrace();
        }
        return folderList;
    }
}
