/*
 * Runs the real start once for a person to inspect, asserting nothing: the splash is drawn, the
 * main looper's clock is advanced two seconds so the splash's delayed start fires, and the Intent
 * it started builds MainTabActivity. Each screen's visible texts are printed and its drawing is
 * saved as a PNG under target/screenshots.
 */
package com.zallenor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): SplashScreen, then the main screen, against the stub server; prints the
 * texts on each screen and writes target/screenshots/*.png. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		show("splash", splash.getWindow().getDecorView());
		// idleFor moves the looper's virtual clock forward, running the posts the splash delayed;
		// no real time passes here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The main screen is built from the splash's own Intent, so whatever it carries reaches
		// MainTabActivity as in the app.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		idle();
		// The sleep is real time for background threads talking to the stub server; the idle after
		// it runs what they posted to the main thread.
		Thread.sleep(3000);
		idle();
		show("main", main.getWindow().getDecorView());
	}

	private static void show(String name, View root) throws Exception {
		System.out.println("== " + name + " screen ==");
		printTexts(root);
		// The bitmap takes the laid-out size of the root, and createBitmap throws for a zero width
		// or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshots/" + name + ".png");
		// mkdirs creates the folder on the first run; when it already exists the result is simply
		// ignored.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	/**
	 * A view that is not VISIBLE ends the walk for its whole subtree, since its children cannot
	 * show either; text views with empty text are skipped.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
