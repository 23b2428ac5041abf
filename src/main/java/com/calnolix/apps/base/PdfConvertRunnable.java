/*
 * Runs a PDF-to-image export on its own thread. It hands PdfPageExporter the SlideManager's
 * activity, progress dialog and handler, along with the source PDF and the output path.
 */
package com.calnolix.apps.base;

import android.os.Looper;

import com.calnolix.apps.base.pdf.PdfPageExporter;

/** Runnable that converts PDF to images in background thread */
class PdfConvertRunnable implements Runnable {
    String pdfPath = null;
    String outputPath = null;
    final SlideManager owner;
    
    public PdfConvertRunnable(SlideManager slideManager, String pdfFilePath, String imageOutputPath) {
        this.owner = slideManager;
        this.pdfPath = pdfFilePath;
        this.outputPath = imageOutputPath;
    }
    
    @Override
    public void run() {
        // The thread gets its own Looper, and loop() blocks until that looper is quit, so the
        // thread stays alive while its message queue is served.
        Looper.prepare();
        PdfPageExporter.startExport(owner.activity, pdfPath, owner.progressDialog, owner.handler, outputPath);
        Looper.loop();
    }
}
