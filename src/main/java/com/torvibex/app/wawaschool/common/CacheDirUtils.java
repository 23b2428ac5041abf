/*
 * Resolves the cache-cleaning directory under a hidden folder on external storage, creating the
 * student folder and its cache subfolder on first use. getCacheDir is the entry point: it calls
 * getStudentDir and turns any failure along that path into a null result.
 */
package com.torvibex.app.wawaschool.common;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 用于记录数据缓存文件的目录管理
 */
public final class CacheDirUtils {
	

    // 外部存储目录
    static final String externalStoragePath = Environment
            .getExternalStorageDirectory().getPath();
    // 应用根文件夹
    public static String appRootDir = externalStoragePath + "/wawaSchool/.wawaWeike";
    
    /**
	 * 获取外部存储空间的根目录
	 */
    public static File getExternalStorageDir(){
    	return Environment.getExternalStorageDirectory();
    }
    
    // 学生根目录
    static File getStudentDir() throws IOException {
        File file = new File(appRootDir + "/" + "student");
        if (!file.exists()) {
            file.mkdirs();
            //在本目录下新建文件，默认情况下图库是不显示该目录下的图片的
            File noMedia = new File(file, ".nomedia");
            // If the folder could not be made, createNewFile throws IOException, which getCacheDir
            // catches.
            noMedia.createNewFile();
        }
        return file;
    }
    
    /**
     * 取得缓存清理的目录，失败时返回 null
     */
    public static File getCacheDir() {
    	File dir = null;
    	try {
	        File root = getStudentDir();
	        dir = new File(root, "cache");
	        if (!dir.exists()) {
	        	dir.mkdirs();
	        }
    	} catch (Exception e) {
    		// Any exception yields null, so callers must check the result before use.
    		dir = null;
    	}
    	return dir;
    }

}
