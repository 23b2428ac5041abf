/*
 * Wraps a PDF library document: open creates it, checkUnlocked reports its lock state and page
 * count, unlock tries a password and renderPage draws one page. updateLayout fits each page into a
 * fixed 1280x800 view, turned to match the page, and stores the scale that renderPage passes to
 * the library. The first scale computed is kept as initialScale for scale-to-fit mode. Library
 * exceptions are swallowed, so failures show up as a -1 status or a null bitmap.
 */
package com.calnolix.apps.base.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zii.framework.pdf.PDFDocument;
import com.zii.framework.pdf.PDFException;
import com.zii.framework.pdf.PDFFactory;
import com.zii.framework.pdf.PDFPage;
import com.zii.framework.pdf.PDFRect;
import com.zii.framework.pdf.PDFSplash;

public class PdfDocumentRenderer {
	public static final int RENDER_MODE_ORIGINAL = 0;
	public static final int RENDER_MODE_SCALE_TO_FIT = 1;
	public static final int RENDER_MODE_CROP_TO_FIT = 2;
	private double pageWidth;
	private double pageHeight;
	private int pageCount = 1;
	private PDFDocument document;
	private PDFFactory factory;
	private int rotation;
	private Bitmap bitmap;
	private int viewWidth;
	private int viewHeight;
	private float zoom = 1.0f;
	private float offsetX = 0.0f;
	private float offsetY = 0.0f;
	private float scale = 1.0f;
	private double initialScale = -1;
	private final PDFRect cropRect = new PDFRect(0.0, 0.0, 1.0, 1.0);

	/**
	 * With crop false it computes page size and scale; with crop true it only rebuilds cropRect
	 * from offsets and zoom, using the size left by an earlier uncropped call.
	 */
	private void updateLayout(PDFPage page, boolean crop) {
		if(!crop) {
			PDFRect rect = page.getMediaBoxSize(PDFPage.PDFBox.PDFCropBox);
			rotation = page.getRotationAngle();
			// A rotation of 90 or 270 swaps width and height; 0 and 180 keep them.
			if(rotation / 90 % 2 == 0) {
				pageWidth = rect.width();
				pageHeight = rect.height();
			}else {
				pageWidth = rect.height();
				pageHeight = rect.width();
			}
			
			if(pageWidth > pageHeight) {
				viewWidth = 1280;
				viewHeight = 800;
			}else {
				viewHeight = 1280;
				viewWidth = 800;
			}
			
			// The smaller ratio fits both sides, e.g. a 612x792 page in an 800x1280 view gives
			// ratios 1.307 and 1.616, so scale 1.307 and a page of about 800x1035.
			scale = (float) Math.min(viewHeight / pageHeight, viewWidth / pageWidth);
			if(initialScale < 0)
				initialScale = scale;
			pageWidth *= scale;
			pageHeight *= scale;
			
			// Clamping keeps rounding from making the page exceed the view.
			if(pageWidth > viewWidth)
				pageWidth = viewWidth;
			if(pageHeight > viewHeight)
				pageHeight = viewHeight;
			if (bitmap == null || bitmap.getWidth() != (int) pageWidth || bitmap.getHeight() != (int) pageHeight) {
				Bitmap bitmap1 = Bitmap.createBitmap((int) pageWidth, (int) pageHeight, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bitmap1);
				canvas.drawColor(Color.WHITE);
				bitmap = bitmap1;
			}
		} else {
			// The rect starts at the offset and spans the zoomed page clamped to the view; adding
			// left and top then makes width() and height() equal that clamped size.
			cropRect.left = offsetX;
			cropRect.top = offsetY;
			cropRect.right = (int)(pageWidth * zoom);
			if(cropRect.right > viewWidth)
				cropRect.right = viewWidth;
			cropRect.bottom = (int)(pageHeight * zoom);
			if(cropRect.bottom > viewHeight)
				cropRect.bottom = viewHeight;
			cropRect.right += cropRect.left;
			cropRect.bottom += cropRect.top;
		}
	}

	/**
	 * Returns -1 when there is no document or the library throws, 1 when locked, and 0 when
	 * unlocked, caching the page count in that last case.
	 */
	public int checkUnlocked() {
		int i = -1;
		// A document that open() could not create failed in the library too.
		if (document == null) {
			return i;
		}
		try {
			if (!document.isUnlocked()) {
				i = 1;
			}else {
				pageCount = document.getNumberOfPages();
				i = 0;
			}
		} catch (PDFException e) {
		}
		return i;
	}
	
	/**
	 * Returns the splash bitmap, or null if the library throws; scale-to-fit draws at a quarter of
	 * initialScale and counters the page rotation.
	 */
	public Bitmap renderPage(int pageNumber, int mode) {
		Bitmap pageBitmap = null;
		try {
			PDFPage page = document.getPage(pageNumber);
			PDFSplash splash = factory.createPDFSplash();
			if (mode == RENDER_MODE_ORIGINAL) {
				updateLayout(page, false);
				splash.drawPDFPage(page, false, scale, 0);
			}else if(mode == RENDER_MODE_CROP_TO_FIT){
				updateLayout(page, true);
				splash.drawPDFPage(page, zoom * scale, (int)cropRect.left,(int)cropRect.top, (int)cropRect.width(), (int)cropRect.height(), false);
			} else if (mode == RENDER_MODE_SCALE_TO_FIT) {
				updateLayout(page, false);
				splash.drawPDFPage(page, false, (float)initialScale / 4, -rotation);
			}
			pageBitmap = splash.getBitmap();
		} catch (PDFException e) {
		}
		return pageBitmap;
	}

	/**
	 * If the library throws, document stays null, which checkUnlocked reports as -1.
	 */
	public void open(Activity activity, String filePath) {
		try {
			this.factory = PDFFactory.getInstance(activity);
			this.factory.initialize();
			this.document = this.factory.createPDFDocument(filePath);
		} catch (PDFException e) {
		}
	}
	
	public void unlock(String password) {
		// Needs a document created by open; pageCount changes only on the next checkUnlocked.
		this.document.unlockWithPassword(password);
	}
	
	public int getPageCount() {
		return this.pageCount;
	}
}
