package com.torvibex.app.wawaschool.course.fragment;

import android.os.Looper;

import com.torvibex.app.wawaschool.course.pdf.PdfConverter;

/**
 * Converts a PDF into a course on its own thread. PdfConverter makes its load handler on this
 * thread, so the thread gets a Looper first and then runs it.
 */
class PdfConvertTask implements Runnable {
	final ImportFragment fragment;
	private final String path;

	PdfConvertTask(ImportFragment fragment, String path) {
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public void run() {
		Looper.prepare();
		PdfConverter.loadPdf(fragment.getActivity(), path, fragment.progressDialog,
				fragment.handler, fragment.importFolder);
		Looper.loop();
	}
}
