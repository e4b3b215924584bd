package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dh.mtkc.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {

	@Test
	public void firstRunShowsThreeGuidePagesThenLogin() {
		UserGuide guide = Robolectric.buildActivity(UserGuide.class).setup().get();
		assertNull(guide.findViewById(R.id.guide_viewPages));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewPages);
		assertEquals(3, pager.getAdapter().getCount());
		assertNull(shadowOf(guide).getNextStartedActivity());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll(); // the frame that draws the end of the swipe
		assertEquals(UserLogin.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterRunGoesToLoginAfterFourSeconds() {
		Robolectric.buildActivity(UserGuide.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		UserGuide again = Robolectric.buildActivity(UserGuide.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(again).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(UserLogin.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
