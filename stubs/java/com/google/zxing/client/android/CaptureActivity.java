/*
 * Stand-in for the ZXing Barcode Scanner app's CaptureActivity (not served by any registry as a
 * jar): the side menu's scan button starts it for a result. The stand-in camera and its result
 * join with the QR code issue.
 */
package com.google.zxing.client.android;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
