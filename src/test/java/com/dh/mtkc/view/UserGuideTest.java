/*
 * Checks UserGuide's timing on Robolectric's paused main looper, where idleFor moves the clock
 * forward so that delayed posts run. On a first run the guide pager appears only after 4 seconds.
 * Any activity that has already been idled for 4 seconds makes the next one a later run, which
 * opens UserLogin after 4 seconds instead. The tests also check that leaving early cancels that
 * delayed start, and that a swipe past the last guide page opens login.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.dh.mtkc.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {

	@Test
	public void firstRunShowsThreeGuidePagesThenLogin() {
		UserGuide guide = Robolectric.buildActivity(UserGuide.class).setup().get();
		// Right after setup the pager is not in the layout yet; it only appears after the delay.
		assertNull(guide.findViewById(R.id.guide_viewPages));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewPages);
		assertEquals(3, pager.getAdapter().getCount());
		assertNull(shadowOf(guide).getNextStartedActivity());
		// Index 2 is the last of the three pages.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll(); // the frame that draws the end of the swipe
		assertNull(shadowOf(guide).getNextStartedActivity()); // the last page stays up
		// one more swipe to the left on the last page
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 150 }, { MotionEvent.ACTION_MOVE, 100 } }) {
			// The arguments are obtain(downTime, eventTime, action, x, y, metaState). x goes 300 →
			// 150 → 100 at a fixed y, a 200 px leftward drag beyond the last page. No ACTION_UP is
			// sent, so login must open during the move.
			pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 100, 0));
		}
		assertEquals(UserLogin.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Only one activity may have been started.
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void leavingBeforeFourSecondsOpensNothing() {
		Robolectric.buildActivity(UserGuide.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Because the first instance was idled for 4 seconds, this one is a later run.
		ActivityController<UserGuide> again = Robolectric.buildActivity(UserGuide.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		again.get().finish(); // Back
		again.pause().stop().destroy();
		// The activity left after 2 seconds, and 3 more seconds puts the clock at 5, past the
		// 4-second mark. A delayed start that had not been cancelled would already have fired.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(again.get()).getNextStartedActivity());
	}

	@Test
	public void laterRunGoesToLoginAfterFourSeconds() {
		Robolectric.buildActivity(UserGuide.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		UserGuide again = Robolectric.buildActivity(UserGuide.class).setup().get();
		// At 3 seconds nothing has opened yet; the next idle brings the clock to exactly 4.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(again).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(UserLogin.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
