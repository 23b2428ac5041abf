/*
 * Backs the slide source with merged (type 1) course rows in the local course database.
 * listFolders offers the default merge folder first, then each distinct existing parent folder of
 * a type-1 row. folderExists deletes the rows of a folder path that already has rows, and
 * saveSlide adds or updates the row for a saved course along with its owner. Both boolean methods
 * return false in every case, and database errors are only printed.
 */
package com.torvibex.app.wawaschool.course;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.SlideSourceCallback;
import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class SlideLocalFolderProvider implements SlideSourceCallback {

    final SlideActivityNew activity;
    
    SlideLocalFolderProvider(SlideActivityNew activity) {
        this.activity = activity;
    }
    
    @Override
    public ArrayList<NormalProperty> listFolders() {
        ArrayList<NormalProperty> folderList = new ArrayList<NormalProperty>();
        // Drops the default merge path's final character so it compares with stored parent paths.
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
                        // Skips the default folder, which is already first, and any repeat, since
                        // seenFolders.add returns false for a path it holds; many rows in one
                        // folder give one entry.
                        if (fileFolder != null && !fileFolder.equals(defaultFolder)
                                && seenFolders.add(fileFolder)) {
                            // Missing folders are skipped yet stay marked as seen.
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
                                folderList.add(property);
                            }
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // The default entry precedes the query, so an error still returns a list with at least
            // one entry.
            e.printStackTrace();
        }
        return folderList;
    }
    
    @Override
    public boolean folderExists(String folder) {
        try {
            // Rows are looked up by course path, and only when some exist are the rows filed under
            // that path as a folder removed.
            List<LocalCourseDTO> SArray = activity.courseDao.getLocalCourseByPath(folder);
            if (SArray != null && SArray.size() > 0) {
                activity.courseDao.deleteLocalCoursesByFolder(folder);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    public boolean saveSlide(String slidePath, String slideName, long fileSize, long timestamp,
            String ownerId, String ownerName) {
        if (slidePath != null) {
            String fileName = null;
            // Trims one trailing separator so the stored course path has none, e.g. /a/b/ becomes
            // /a/b.
            if (slidePath.endsWith(File.separator)) {
                fileName = slidePath.substring(0, slidePath.length() - 1);
            } else {
                fileName = slidePath;
            }
            File filePath = new File(fileName);
            File parentPath = filePath.getParentFile();
            String parentPathStr = parentPath.getPath();
            // File paths keep a trailing separator only at the root, so this trim matters only for
            // a course directly under /.
            if (parentPathStr != null && parentPathStr.endsWith(File.separator)) {
                parentPathStr = parentPathStr.substring(0, parentPathStr.length() - 1);
            }
            // Besides the trimmed paths, size and owner, the record takes the current time, not
            // the timestamp argument.
            LocalCourseInfo cInfo = new LocalCourseInfo(fileName, parentPathStr, fileSize,
                    System.currentTimeMillis(), 1, ownerId, ownerName);
            cInfo.mParentPath = parentPathStr;
            try {
                // Looking the path up first turns a repeat save of the same course into an update
                // of its row instead of a new insert.
                List<LocalCourseDTO> SArray = activity.courseDao.getLocalCourseByPath(fileName);
                if (SArray != null && SArray.size() > 0) {
                    activity.courseDao.updateLocalCourse(fileName, cInfo);
                } else {
                    LocalCourseDTO dto = cInfo.toLocalCourseDTO();
                    activity.courseDao.addOrUpdateLocalCourseDTO(dto);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Returns false even after a successful save.
        return false;
    }

}
