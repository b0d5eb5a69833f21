/*
 * Launches the app as a device would, from the manifest's launcher intent, after pointing it at
 * the test server. It then draws the first activity's decor view into a bitmap and writes it as a
 * PNG.
 */
package com.wb.artka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the server stand-in, then MyApplication and the manifest's launcher activity under
 * Robolectric; the first screen is saved as target/start.png. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.wb.artka");
		Activity first = Robolectric
				.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Waits for the app's startup calls and their replies, so the saved screen shows loaded
		// content.
		TestServer.idle();
		View screen = first.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or the stream cannot be opened.
		FileOutputStream out = new FileOutputStream(new File("target", "start.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("First screen: " + first.getClass().getName() + ", saved as target/start.png");
	}
}
