/*
 * Stand-in for the PDF library com.zii.framework.pdf (not served): draws a page with PDFBox's
 * renderer into a java.awt image and copies its pixels into an android.graphics.Bitmap.
 */
package com.zii.framework.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.IOException;

public class PDFSplash {
	private Bitmap bitmap;

	/** scale 1 is one pixel per point; rotation turns the drawn page by that many degrees. */
	public void drawPDFPage(PDFPage page, boolean transparent, float scale, int rotation) throws PDFException {
		bitmap = render(page, scale);
		if (rotation % 360 != 0) {
			Matrix m = new Matrix();
			m.postRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
	}

	/** Draws the page at scale and keeps the part at x, y of size width x height. */
	public void drawPDFPage(PDFPage page, float scale, int x, int y, int width, int height, boolean transparent) throws PDFException {
		Bitmap full = render(page, scale);
		x = Math.max(0, Math.min(x, full.getWidth() - 1));
		y = Math.max(0, Math.min(y, full.getHeight() - 1));
		width = Math.max(1, Math.min(width, full.getWidth() - x));
		height = Math.max(1, Math.min(height, full.getHeight() - y));
		bitmap = Bitmap.createBitmap(full, x, y, width, height);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	private Bitmap render(PDFPage page, float scale) throws PDFException {
		BufferedImage image;
		try {
			image = new PDFRenderer(page.document).renderImage(page.index, scale);
		} catch (IOException e) {
			throw new PDFException("cannot draw page " + (page.index + 1), e);
		}
		int w = image.getWidth();
		int h = image.getHeight();
		int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
