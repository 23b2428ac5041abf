/*
 * Writes a 400 x 300 grey JPEG, opens CropImage on its path, presses crop and then save twice. It
 * checks that the activity finishes with RESULT_OK and the same path, and that the file at that
 * path has been rewritten at the new size.
 */
package com.calnolix.apps.base.imagecrop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.calnolix.apps.resources.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void cropSavesTheStraightenedImage() throws Exception {
		File photo = tmp.newFile("photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GRAY);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class);
		intent.putExtra(CropImage.KEY_PATH, photo.getPath());
		CropImage activity = Robolectric.buildActivity(CropImage.class, intent).setup().get();
		// Runs tasks posted to the main looper, so work queued during setup or by the crop click
		// finishes before the next step.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(ViewIds.crop).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(ViewIds.save).performClick();
		activity.findViewById(ViewIds.save).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(photo.getPath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
		// the default area is 4/5 of the short side, 320 x 240, turned into a 1:1.414 page
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the image's size is read, without decoding pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photo.getPath(), options);
		// 240 times 1.414 is 339.36, which gives 339.
		assertEquals(339, options.outWidth);
		assertEquals(240, options.outHeight);
	}
}
