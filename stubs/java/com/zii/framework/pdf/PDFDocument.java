/*
 * Stand-in for the PDF library com.zii.framework.pdf (not served): a document opened with PDFBox.
 * A file protected by a user password stays locked until unlockWithPassword gets the right one.
 * The file is read into memory once, so that no later read is an interruptible file channel (the
 * app's render thread is woken with interrupts).
 */
package com.zii.framework.pdf;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class PDFDocument {
	private byte[] bytes;
	PDDocument document;

	PDFDocument(String path) throws PDFException {
		try {
			bytes = Files.readAllBytes(new File(path).toPath());
			document = Loader.loadPDF(bytes);
		} catch (InvalidPasswordException e) {
			document = null;
		} catch (IOException e) {
			throw new PDFException("cannot open " + path, e);
		}
	}

	public boolean isUnlocked() throws PDFException {
		return document != null;
	}

	/** A wrong password leaves the document locked. */
	public void unlockWithPassword(String password) {
		if (document != null) {
			return;
		}
		try {
			document = Loader.loadPDF(bytes, password);
		} catch (IOException e) {
			document = null;
		}
	}

	public int getNumberOfPages() throws PDFException {
		if (document == null) {
			throw new PDFException("document is locked", null);
		}
		return document.getNumberOfPages();
	}

	/** Pages count from 1. */
	public PDFPage getPage(int number) throws PDFException {
		if (document == null || number < 1 || number > document.getNumberOfPages()) {
			throw new PDFException("no page " + number, null);
		}
		return new PDFPage(document, number - 1);
	}
}
