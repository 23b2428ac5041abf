/*
 * Stand-in for the PDF library com.zii.framework.pdf (not served): a rectangle in points.
 */
package com.zii.framework.pdf;

public class PDFRect {
	public double left;
	public double top;
	public double right;
	public double bottom;

	public PDFRect(double left, double top, double right, double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public double width() {
		return right - left;
	}

	public double height() {
		return bottom - top;
	}
}
