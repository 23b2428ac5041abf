package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File, bitmap and dialog helpers shared by the slide editor, the lesson recorder and playback.
 */
public class BaseUtils {

	/**
	 * Root of the editor's temporary page folders.
	 */
	public static String rootPath = Environment.getExternalStorageDirectory().getPath() + "/iemaker";

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * The last path segment, e.g. "/a/b/c.jpg" gives "c.jpg"; a trailing separator is ignored.
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		if (path.endsWith(File.separator)) {
			path = path.substring(0, path.length() - 1);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The extension with its dot, e.g. ".jpg", or "" when the name has none.
	 */
	public static String getFileExtension(String path) {
		String name = getFileName(path);
		int idx = name == null ? -1 : name.lastIndexOf('.');
		return idx < 0 ? "" : name.substring(idx);
	}

	public static boolean copyFile(File src, File dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Creates the folder and its missing parents.
	 */
	public static boolean ensureDir(String path) {
		File dir = new File(path);
		return dir.exists() || dir.mkdirs();
	}

	public static boolean createFile(String path) {
		try {
			return new File(path).createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Deletes the file or folder with everything in it.
	 */
	public static void deleteDir(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child.getPath());
			}
		}
		file.delete();
	}

	/**
	 * A name that does not exist yet in parent: prefix+ext, else prefix1+ext, prefix2+ext...
	 */
	public static String generateDirName(String prefix, String parent, String ext) {
		if (ext == null) {
			ext = "";
		}
		String name = prefix + ext;
		for (int i = 1; new File(parent, name).exists(); i++) {
			name = prefix + i + ext;
		}
		return name;
	}

	public static BitmapFactory.Options getBitmapOptions(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return opts;
	}

	/**
	 * Decodes the image subsampled by a power of two so it fits within the bounds; a bound of 0 or
	 * less does not limit that side.
	 */
	public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = getBitmapOptions(path);
		if (opts == null || opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while ((maxWidth > 0 && opts.outWidth / (sample * 2) >= maxWidth)
				|| (maxHeight > 0 && opts.outHeight / (sample * 2) >= maxHeight)) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight, int rotation) {
		Bitmap bitmap = decodeBitmap(path, maxWidth, maxHeight);
		if (bitmap != null && rotation != 0) {
			Matrix m = new Matrix();
			m.postRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
		return bitmap;
	}

	public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
		return decodeBitmap(path, maxWidth, maxHeight);
	}

	/**
	 * A copy scaled to the given width (height 0 keeps the aspect ratio).
	 */
	public static Bitmap decodeThumbnail(String path, int width, int height) {
		Bitmap bitmap = decodeBitmap(path, width, height);
		if (bitmap == null || bitmap.getWidth() <= 0) {
			return bitmap;
		}
		if (height <= 0) {
			height = bitmap.getHeight() * width / bitmap.getWidth();
		}
		return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
	}

	public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
		return compress(bitmap, path, Bitmap.CompressFormat.JPEG, quality);
	}

	public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path) {
		return compress(bitmap, path, Bitmap.CompressFormat.JPEG, 90);
	}

	public static boolean saveBitmapAsPng(Bitmap bitmap, String path, int quality) {
		return compress(bitmap, path, Bitmap.CompressFormat.PNG, quality);
	}

	private static boolean compress(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The strokes bitmap over the page image, both on a background of the given colour. The page
	 * is fitted into the strokes' size keeping its aspect ratio, as the page view shows it.
	 */
	public static Bitmap mergeBitmaps(Bitmap background, Bitmap strokes, int color) {
		Bitmap result = Bitmap.createBitmap(strokes.getWidth(), strokes.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(color);
		if (background != null && !background.isRecycled()) {
			float scale = Math.min((float) result.getWidth() / background.getWidth(),
					(float) result.getHeight() / background.getHeight());
			float w = background.getWidth() * scale;
			float h = background.getHeight() * scale;
			float l = (result.getWidth() - w) / 2;
			float t = (result.getHeight() - h) / 2;
			canvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()),
					new RectF(l, t, l + w, t + h), null);
		}
		canvas.drawBitmap(strokes, 0, 0, null);
		return result;
	}

	public static float getMatrixScale(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * "hh:mm:ss", e.g. 3725000 ms gives "01:02:05".
	 */
	public static String formatTime(long ms) {
		long s = ms / 1000;
		return String.format("%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
	}

	public static void showMessage(Activity activity, String msg, DialogDoneCallback callback) {
		new AlertDialog.Builder(activity).setMessage(msg)
				.setPositiveButton(android.R.string.ok, new DialogClickForwarder(callback)).show();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static ProgressDialog showProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Asks a question; the positive button calls the callback, the negative one only closes.
	 */
	public static void showConfirmDialog(Activity activity, String msg, int positiveRes,
			DialogDoneCallback callback, int negativeRes) {
		new AlertDialog.Builder(activity).setMessage(msg)
				.setPositiveButton(positiveRes, new DialogClickForwarder(callback))
				.setNegativeButton(negativeRes, null).show();
	}

	public static void onActivityPaused(Activity activity) {
		log("Activity", "paused " + activity.getClass().getSimpleName());
	}

	public static void onActivityResumed(Activity activity) {
		log("Activity", "resumed " + activity.getClass().getSimpleName());
	}

	/**
	 * The screen stays on while a course plays.
	 */
	public static void onPlaybackStart(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void onPlaybackStop(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 0 when the card is mounted with room to record, 1 when it is full, -1 when it is not
	 * mounted.
	 */
	public static int getSdCardState() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return -1;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() < 1024 * 1024 ? 1 : 0;
	}
}
