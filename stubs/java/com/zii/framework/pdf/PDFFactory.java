/*
 * Stand-in for the PDF library com.zii.framework.pdf (not served). Documents are opened and pages
 * drawn by Apache PDFBox (org.apache.pdfbox:pdfbox), which renders through java.awt: this works
 * on the JVM (tests under Robolectric), not on a device.
 */
package com.zii.framework.pdf;

import android.app.Activity;

public class PDFFactory {

	public static PDFFactory getInstance(Activity activity) throws PDFException {
		return new PDFFactory();
	}

	/** PDFBox needs no set-up. */
	public void initialize() throws PDFException {
	}

	/** Opens the file; a document with a user password opens locked (see PDFDocument). */
	public PDFDocument createPDFDocument(String path) throws PDFException {
		return new PDFDocument(path);
	}

	public PDFSplash createPDFSplash() throws PDFException {
		return new PDFSplash();
	}
}
