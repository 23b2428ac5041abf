/*
 * Exports every page of a PDF as JPEG images into one folder. startExport stores the folder and
 * starts a PdfRenderThread that reports to ExportHandler. Once the document is unlocked,
 * ExportHandler stores the page count in pageCount2 and calls exportPages. The thread and count
 * live in static fields, so each startExport replaces the state of the one before.
 */
package com.calnolix.apps.base.pdf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.calnolix.apps.base.SlideUtils;

import java.io.File;

public class PdfPageExporter{
	/**
	 * Holds the render thread despite its name; pageCount2 holds the number of pages.
	 */
	static PdfRenderThread pageCount;
	static int pageCount2 = 1;
	private static int mode = 1;
	private static String outputDir = null;

	public static String exportPages(Context ctx, String filePath, ProgressDialog progress) {
		if(pageCount != null && pageCount2 > 0) {
			String outputDirPath = outputDir;
			File file = new File(outputDirPath);
			// An existing non-empty folder is deleted and created again, so pages from an earlier
			// export do not remain.
			if(file.exists() && file.list().length > 0) {
				SlideUtils.deleteFolder(outputDirPath);
			}
			
			SlideUtils.createFolder(outputDirPath);
			
			if(!outputDirPath.endsWith(File.separator)) {
				outputDirPath += File.separator;
			}
			
			if(progress != null)
				progress.setMax(pageCount2);
			
			// Pages are 1-based and named pdf_page_1.jpg and so on; pages that render to null are
			// skipped but still advance the progress.
			for(int i = 1; i <= pageCount2; i++) {
				Bitmap bitmap = pageCount.renderPage(i);
				if(bitmap != null) {
					SlideUtils.saveImage(bitmap, outputDirPath + "pdf_page_" + i + ".jpg");
					bitmap.recycle();
				}
                if(progress != null)
                	progress.setProgress(i);
            }
			// Returns the directory as given, without the added separator.
			return outputDir;
		}
		return null;
	}
	
	public static void startExport(Activity activity, String filePath, ProgressDialog progress, Handler handler, String outputDirectory) {
		// With an empty or null directory nothing starts and the handler gets no message.
		if(!TextUtils.isEmpty(outputDirectory)) {
			outputDir = outputDirectory;
			pageCount = new PdfRenderThread(activity, new ExportHandler(activity, handler, filePath, progress));
			pageCount.open(filePath, 0, mode);
		}
	}
}
