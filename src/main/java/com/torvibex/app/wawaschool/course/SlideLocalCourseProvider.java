/*
 * Feeds the slide picker from ordinary (type 0) course rows in the local course database.
 * listFolders groups the rows by parent folder and gives each folder a display name, a course
 * count and a cover thumbnail, adding the default course folder at the front when no row names it.
 * folderExists registers a folder on disk as a course row, and listSlides returns the courses of
 * one folder that still exist on disk. Paths lose one trailing separator before they are compared
 * or queried.
 */
package com.torvibex.app.wawaschool.course;

import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.SlidesProvider;
import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class SlideLocalCourseProvider implements SlidesProvider {
    
    final SlideActivityNew activity;
    
    SlideLocalCourseProvider(SlideActivityNew activity) {
        this.activity = activity;
    }

    
    @Override
    public ArrayList<NormalProperty> listFolders() {
        ArrayList<NormalProperty> folderList = null;
        // Drops the final character of the default course path so it matches the folder paths
        // trimmed below.
        String defaultFolder = CourseFileUtils.defaultCourseFolder.substring(0,
                CourseFileUtils.defaultCourseFolder.length() - 1);
        if (folderList == null) {
            folderList = new ArrayList<NormalProperty>();
        }
        boolean findDefaultFolder = false;
        try {
            // type 0: ordinary courses
            List<LocalCourseDTO> folderResult = activity.courseDao
                    .getLocalCoursesByType(0);
            if (folderResult != null && folderResult.size() > 0) {
                LocalCourseDTO info = null;
                for (int i = 0; i < folderResult.size(); i++) {
                    info = folderResult.get(i);
                    if (info != null) {
                        String folder = info.getmParentPath();
                        // Stored parent paths may end in a separator; trimming it makes "/a/b/"
                        // and "/a/b" one folder.
                        if (folder != null && folder.endsWith(File.separator)) {
                            folder = folder
                                    .substring(0, folder.length() - 1);
                        }
                        // Rows without a parent path are skipped, and a folder already in the list
                        // is not added again. The check scans the list, so its cost grows with
                        // folders times rows.
                        if (folder == null || isFolderListed(folderList, folder)) {
                            continue;
                        }
                        String folderName = null;
                        if (folder != null && defaultFolder.equals(folder)) {
                            folderName = activity
                                    .getString(R.string.default_coursefolder);
                        } else {
                            // Non-default folders are named by the text after the last '/', e.g.
                            // /a/b/math gives math.
                            folderName = folder.substring(
                                    folder.lastIndexOf('/') + 1, folder.length());
                        }
                        // One entry is added per folder, so a folder holding several
                        // courses appears once.
                        NormalProperty property = new NormalProperty(folder,
                                folderName, null, 0, 0);
                        if (folderList == null) {
                            folderList = new ArrayList<NormalProperty>();
                        }
                        folderList.add(property);
                        // The entry is added before this check, so a folder missing on disk is
                        // still listed, keeping the values it was constructed with.
                        if (new File(folder).exists()) {
                            File dirFile = new File(folder);
                            List<LocalCourseDTO> fileItems = activity.courseDao
                                    .getLocalCoursesByFolder(
                                            0,
                                            folder);
                            int count = 0;
                            String fileFolder = null;
                            if (fileItems != null && fileItems.size() > 0) {
                                // The count starts as the number of type-0 rows in this folder,
                                // and the first row's course path is used as the thumbnail source.
                                count = fileItems.size();
                                info = fileItems.get(0);
                                if (info != null) {
                                    fileFolder = info.getmPath();
                                }
                            }
                            if (count > 0) {
                                String thumbnail = null;
                                // Without a stored course path, the first entry that listFiles
                                // returns is used instead; its order is unspecified.
                                if (TextUtils.isEmpty(fileFolder)) {
                                    File[] lst = dirFile.listFiles();
                                    if (lst != null && lst.length > 0) {
                                        fileFolder = lst[0].getPath();
                                    }
                                }
                                if (!TextUtils.isEmpty(fileFolder)) {
                                    // For non-default folders the count becomes the number of
                                    // entries on disk, e.g. 3 rows but 5 subfolders gives 5; the
                                    // default folder keeps the row count.
                                    if (!folder.equals(defaultFolder) && dirFile.listFiles() != null) {
                                        count = dirFile.listFiles().length;
                                    }
                                    // The cover is thumbnail.jpg in the course folder, else
                                    // pdf_page_1.jpg, else null.
                                    thumbnail = fileFolder + File.separator
                                            + "thumbnail.jpg";
                                    if (!(new File(thumbnail).exists())) {
                                        thumbnail = fileFolder + File.separator
                                                + "pdf_page_" + "1.jpg";
                                        if (!(new File(thumbnail).exists())) {
                                            thumbnail = null;
                                        }
                                    }
                                } else {
                                    // Rows exist, but no course path was found in the database or
                                    // on disk, so the folder shows 0.
                                    count = 0;
                                }
                                property.thumbnail = thumbnail;
                                property.count = count;
                            }
                        }
                    }

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Checks whether the default folder appeared among the course rows.
        if (folderList != null && folderList.size() > 0) {
            NormalProperty folderItem = null;
            for (int i = 0; i < folderList.size(); i++) {
                folderItem = folderList.get(i);
                if (folderItem.path.equals(defaultFolder)) {
                    findDefaultFolder = true;
                }
            }
        }
        if (!findDefaultFolder) {
            NormalProperty normalProperty = new NormalProperty(defaultFolder,
                    activity.getString(R.string.default_coursefolder),
                    null, 0, 0);
            // Otherwise the default folder is inserted at index 0 with the localized default name,
            // so the list always includes it.
            folderList.add(0, normalProperty);
        }

        return folderList;
    }
    
    /**
     * Linear search by path; names are not compared.
     */
    private static boolean isFolderListed(List<NormalProperty> list, String folder) {
        for (NormalProperty item : list) {
            if (folder.equals(item.path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records an existing folder as a type-0 course row under its parent through
     * addOrUpdateLocalCourseDTO, trimming one trailing separator from its path. It returns false
     * in every case, whether or not anything was recorded.
     */
    @Override
    public boolean folderExists(String folder) {
        File dirFile = new File(folder);
        if (dirFile != null && dirFile.exists()) {
            // getParentFile normalizes the path, so /a/b/ and /a/b both give /a.
            String parentPath = dirFile.getParentFile().toString();
            String folderPath = folder;
            if (folderPath != null && folderPath.endsWith(File.separator)) {
                folderPath = folderPath.substring(0, folderPath.length() - 1);
            }
            LocalCourseInfo item = new LocalCourseInfo(folderPath, parentPath,
                    0, 0, System.currentTimeMillis());
            if (activity.courseDao != null) {
                LocalCourseDTO dto = item.toLocalCourseDTO();
                dto.setmType(0);
                activity.courseDao.addOrUpdateLocalCourseDTO(dto);
            }
        }
        return false;
    }
    
    @Override
    public ArrayList<NormalProperty> listSlides(String folder) {
        if (folder == null) {
            return null;
        }
        ArrayList<NormalProperty> courseList = null;
        String tempPath = folder;
        if (tempPath != null && tempPath.endsWith(File.separator)) {
            tempPath = tempPath.substring(0, tempPath.length() - 1);
        }
        try {
            // Trimming makes /a/b/ and /a/b query the same rows.
            List<LocalCourseDTO> courseResult = activity.courseDao
                    .getLocalCoursesByFolder(0,
                            tempPath);
            LocalCourseDTO info = null;
            for (int i = 0; i < courseResult.size(); i++) {
                info = courseResult.get(i);
                if (info != null) {
                    String filePath = info.getmPath();
                    if (filePath != null) {
                        // Rows whose course folder is gone from disk are left out of the result;
                        // the row itself stays in the database.
                        if (new File(filePath).exists()) {
                            NormalProperty property = new NormalProperty();
                            property.path = filePath;
                            property.name = CourseFileUtils
                                    .getFileName(property.path);
                            // Same cover rule as listFolders: thumbnail.jpg, then pdf_page_1.jpg,
                            // then none.
                            String thumbnail = filePath + File.separator
                                    + "thumbnail.jpg";
                            if (!(new File(thumbnail).exists())) {
                                thumbnail = filePath + File.separator
                                        + "pdf_page_" + "1.jpg";
                                if (!(new File(thumbnail).exists())) {
                                    thumbnail = null;
                                }
                            }
                            property.thumbnail = thumbnail;
                            if (courseList == null) {
                                courseList = new ArrayList<NormalProperty>();
                            }
                            courseList.add(property);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // On a database error, the courses gathered so far, or null, are returned.
            e.printStackTrace();
        }
        return courseList;
    }
}
