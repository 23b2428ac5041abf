/*
 * Builds its layout in the constructor, and setup must run before the dialog is shown. setup
 * stores the link, id, title and handler that onClick needs later, fills the two text views, and
 * renders the link into one bitmap. The image view and the share path both use that bitmap.
 * Sharing works only once the bitmap exists: the PNG is written into the app's cache directory
 * first, then the dialog is dismissed, and then the handler gets the file's absolute path.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lqwawa.apps.weike.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the QR code of a link with a title and a subject line; its share button saves the code
 * as a PNG and hands the title and the image's path to the ShareHandler.
 */
public class QRCodeDialog extends Dialog implements View.OnClickListener {

    /**
     * Implemented by the caller. It is called only after the PNG has been written without error to
     * the cache directory.
     */
    public interface ShareHandler {
        void shareQRCode(String title, String imagePath);
    }

    private final ImageView qrcodeView;
    private final TextView titleView;
    private final TextView subjectView;
    private String data;
    private String id;
    private String title;
    /**
     * Null when the data was empty or encoding failed; onClick then ignores the share button.
     */
    private Bitmap qrcode;
    private ShareHandler shareHandler;

    public QRCodeDialog(Context context) {
        super(context);
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qrcode_dialog);
        qrcodeView = (ImageView) findViewById(R.id.qrcode_image);
        titleView = (TextView) findViewById(R.id.qrcode_title);
        subjectView = (TextView) findViewById(R.id.qrcode_subject);
        findViewById(R.id.qrcode_share).setOnClickListener(this);
        findViewById(R.id.qrcode_close).setOnClickListener(this);
    }

    /**
     * Shows the code of data. id names the saved image (the resource's id, or null); the
     * dismiss listener, when given, is told when the dialog closes.
     */
    public void setup(String data, String id, String title, String subject, ShareHandler shareHandler,
                      DialogInterface.OnDismissListener dismissListener) {
        this.data = data;
        this.id = id;
        this.title = title;
        this.shareHandler = shareHandler;
        titleView.setText(title);
        subjectView.setText(subject);
        // Empty or null data skips encoding, so the image view gets a null bitmap and the share
        // button does nothing.
        qrcode = TextUtils.isEmpty(data) ? null : encode(data);
        qrcodeView.setImageBitmap(qrcode);
        setOnDismissListener(dismissListener);
    }

    private Bitmap encode(String text) {
        // The side is 200 dp converted to pixels; at density 2 that is 400, so the pixel array
        // below holds 160000 entries.
        int size = (int) (200 * getContext().getResources().getDisplayMetrics().density);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The array is row-major, so row y starts at index y * size; set modules
                    // become black and all others white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // A null result leaves the image empty and the share button inert.
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qrcode_close) {
            dismiss();
        } else if (v.getId() == R.id.qrcode_share && qrcode != null && shareHandler != null) {
            // A non-null qrcode means data was non-empty, so it can be hashed here. The same id,
            // or the same data without an id, gives the same file name, so a later share
            // overwrites the earlier PNG.
            String name = "qrcode_" + (id != null ? id : Integer.toHexString(data.hashCode())) + ".png";
            File file = new File(getContext().getCacheDir(), name);
            try {
                FileOutputStream out = new FileOutputStream(file);
                qrcode.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                // If writing fails, the dialog stays open and the handler is not called.
                return;
            }
            dismiss();
            shareHandler.shareQRCode(title, file.getAbsolutePath());
        }
    }
}
