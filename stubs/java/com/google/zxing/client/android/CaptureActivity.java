/*
 * Stand-in for the ZXing Barcode Scanner app's CaptureActivity (not served by any registry as a
 * jar). The camera is a device: instead of camera frames this reads the image file that the system
 * property zxing.capture.image names and decodes the code in it with com.google.zxing:core. The
 * activity then finishes with RESULT_OK and the code's text in the extra SCAN_RESULT, or with
 * RESULT_CANCELED when there is no image or no code in it.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {

	/** The setting naming the image file that stands for what the camera sees. */
	public static final String IMAGE_PROPERTY = "zxing.capture.image";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = System.getProperty(IMAGE_PROPERTY);
		Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
		if (image == null) {
			setResult(RESULT_CANCELED);
		} else {
			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = new int[width * height];
			image.getPixels(pixels, 0, width, 0, 0, width, height);
			try {
				String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
						new RGBLuminanceSource(width, height, pixels)))).getText();
				setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
			} catch (ReaderException e) {
				setResult(RESULT_CANCELED);
			}
		}
		finish();
	}
}
