/*
 * Stand-in for the PDF library com.zii.framework.pdf (not served): one page of a PDFBox document.
 */
package com.zii.framework.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

public class PDFPage {
	public enum PDFBox {
		PDFCropBox
	}

	final PDDocument document;
	final int index;

	PDFPage(PDDocument document, int index) {
		this.document = document;
		this.index = index;
	}

	/** The box in points, unrotated. */
	public PDFRect getMediaBoxSize(PDFBox box) {
		PDRectangle r = document.getPage(index).getCropBox();
		return new PDFRect(r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY());
	}

	public int getRotationAngle() {
		return document.getPage(index).getRotation();
	}
}
