/*
 * Walks the first-run flow and saves a screenshot of each step. It builds UserGuide and saves it,
 * lets four seconds of main-looper time pass, then turns the guide pager through three pages,
 * saving each. A leftward drag on the last page starts the next activity, which is then built and
 * saved. NATIVE graphics mode is what lets the decor view draw real pixels into the bitmap.
 */
package com.dh.mtkc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.dh.mtkc.view.UserGuide;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher under Robolectric, follows it through the guide
 * pages to the login screen and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(UserGuide.class).setup().get();
		save(screen, "1-splash");
		// Posts that are due within four seconds run here, before the pager is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_viewPages);
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			save(screen, "2-guide-" + (i + 1));
		}
		// one more swipe to the left on the last page leads on
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		// The move goes from x=300 to x=100, a 200-pixel leftward drag with no ACTION_UP. If the
		// drag starts nothing, the getComponent call below throws NullPointerException.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
		Class<? extends Activity> next = Class.forName(shadowOf(screen).getNextStartedActivity()
				.getComponent().getClassName()).asSubclass(Activity.class);
		save(Robolectric.buildActivity(next).setup().get(), "3-" + next.getSimpleName());
	}

	private static void save(Activity screen, String name) throws Exception {
		// Idling first lets pending layout run so the decor view has a size; a zero width or
		// height would make createBitmap throw IllegalArgumentException.
		shadowOf(Looper.getMainLooper()).idle();
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// The path is relative to the working directory, and the result of mkdirs is ignored, so
		// an existing directory is fine.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: target/screens/" + name + ".png");
	}
}
