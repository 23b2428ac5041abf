/*
 * Starts the app once, the way a user would, and writes no assertions; it passes unless something
 * throws. It registers ten endpoint groups on one server seeded from seed.json, points the app at
 * that server and at a new push relay through system properties, and launches the activity the
 * launcher intent names. It then saves the first screen as a PNG. The finally block clears both
 * properties and stops relay and server even when launching or drawing throws.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.duowan.mobile.netroid.Netroid;

import org.a.a.a.a.a.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Account;
import stubserver.CloudSpace;
import stubserver.Contacts;
import stubserver.CourseLists;
import stubserver.MessageCentre;
import stubserver.Qr;
import stubserver.Subscribe;
import stubserver.Publish;
import stubserver.Push;
import stubserver.PushRelay;
import stubserver.StubServer;
import stubserver.TvServer;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): starts the app in Robolectric from the manifest's launcher
 * activity, with a server on 127.0.0.1 that app.server.url points at (its accounts from
 * stubs/server/seed.json, its files from stubs/server/files, every stand-in endpoint class
 * registered) and a push relay on 127.0.0.1 that push.relay.address points at, and
 * writes the first screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer(new File("stubs/server/seed.json"));
		Account.register(server);
		CloudSpace.register(server);
		CourseLists.register(server);
		MessageCentre.register(server);
		TvServer.register(server);
		Publish.register(server);
		Contacts.register(server);
		Qr.register(server);
		Subscribe.register(server);
		Push.register(server);
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		PushRelay relay = new PushRelay();
		System.setProperty(b_2.RELAY_PROPERTY, relay.address());
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// The launcher class is looked up by name, and asSubclass throws ClassCastException if
			// it is not an Activity.
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			// Idling runs what creation posted before the screen is drawn.
			shadowOf(Looper.getMainLooper()).idle();

			View decor = activity.getWindow().getDecorView();
			// Uses the decor view's laid-out size; a zero width or height would make createBitmap
			// throw.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			// The NATIVE graphics mode on the class is what lets draw put real pixels into this
			// bitmap.
			decor.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and the target folder must already
			// exist because FileOutputStream does not create it.
			File png = new File("target/start-screen.png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("First screen: " + png.getAbsolutePath());
		} finally {
			System.clearProperty(Netroid.SERVER_PROPERTY);
			System.clearProperty(b_2.RELAY_PROPERTY);
			relay.stop();
			server.stop();
		}
	}
}
