/*
 * Stand-in for the PDF library com.zii.framework.pdf (not served): the checked exception its
 * calls throw when a document cannot be opened, read or drawn.
 */
package com.zii.framework.pdf;

public class PDFException extends Exception {

	public PDFException(String message, Throwable cause) {
		super(message, cause);
	}
}
