/*
 * Renders each page of an opened PDF to a JPEG in a new course folder and saves a scaled thumbnail
 * of page 1. loadPdf must run first: it picks the output root and starts the render thread, and
 * the load result then reaches PdfLoadHandler, which sets pageCount and calls convertToImages. The
 * renderer, page count and output root are static, so every caller shares them and each new load
 * replaces them.
 */
package com.torvibex.app.wawaschool.course.pdf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.base.pdf.PdfRenderThread;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

import java.io.File;
import java.util.Date;

public class PdfConverter {
    static PdfRenderThread renderer = null;
	
    private static int renderDpi = 1;
    
    // number of pages in the document
    static int pageCount = 1;
    
    /**
     * Reset by every loadPdf call to the course root, or to rootPath when that is not empty.
     */
    private static String outputRoot = CourseFileUtils.courseRootPath;
    
    public static LocalCourseInfo convertToImages(Context context, String pdfPath, ProgressDialog progressDialog) {
    	LocalCourseInfo courseInfo = null;
    	// render only if we have open document
		if (renderer != null && pageCount > 0) {
			// The folder name comes from the PDF path, and outPath ends with a separator so that
			// page file names can be appended to it.
			String folderName = CourseFileUtils.createFolderName(pdfPath, outputRoot, null);
			String outPath = outputRoot + folderName + File.separator;
			
			
			CourseFileUtils.prepareFolder(outPath);
			File outDir = new File(outPath);
			
			// draw the document
			
			Bitmap bitmap = renderer.renderPage(1);
			
			courseInfo = new LocalCourseInfo(outputRoot + folderName,
					outputRoot, 0, pageCount,
					new Date().getTime(), 0);
			// If page 1 cannot be drawn, null is returned after the folder has already been
			// prepared.
			if (bitmap == null) {
				return null;
			}

			if (progressDialog != null) {
				progressDialog.setMax(pageCount);
			}
			// Pages are numbered from 1. The progress still advances when a page gives no bitmap.
			for (int i = 1; i <= pageCount; i++) {
				bitmap = renderer.renderPage(i);
				if (bitmap != null) {
					SlideUtils.saveBitmap(bitmap, outPath + "pdf_page_" + i + ".jpg");
					
					// 生成缩略图
					if (i == 1) {
						// The thumbnail height is a quarter of the screen height, at least 240 and
						// otherwise capped at the page height. For example, a 1920 screen gives
						// 480, and a 1000x1400 page then gets a 342x480 thumbnail.
						int maxHeight = MyApplication.getScreenHeight() >> 2;
						if (maxHeight < 240) {
							maxHeight = 240;
						}
						else if (maxHeight > bitmap.getHeight()) {
							maxHeight = bitmap.getHeight();
						}
						int maxWidth = bitmap.getWidth() * maxHeight / bitmap.getHeight();
						Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
						SlideUtils.saveBitmap(thumbnail, outPath + "thumbnail.jpg");
						thumbnail.recycle();
					}
					
					bitmap.recycle();
				}
				if (progressDialog != null) {
					progressDialog.setProgress(i);
				}
			}
		}
		
		return courseInfo;
    }
    
    public static void loadPdf(Activity activity, String pdfPath, ProgressDialog progress, Handler resultHandler, String rootPath) {
    	outputRoot = CourseFileUtils.courseRootPath;
    	if (!TextUtils.isEmpty(rootPath)) {
    		outputRoot = rootPath;
    	}
    	renderer = new PdfRenderThread(activity, new PdfLoadHandler(activity, resultHandler, pdfPath, progress));
        renderer.open(pdfPath, 0L, renderDpi);
    }

}
