/*
 * Tests that both ways out of the two-page guide start MainActivity: skip on the first page and
 * the start button on the last. The main screen started by that intent shows the home tab.
 */
package com.dorlavo.heilanhome.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void skipOnTheFirstPageAndStartOnTheLastOpenTheMainScreen() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		View skip = guide.findViewById(R.id.tv_guide_skip);
		// performClick returns true only when the view has a click listener, so this also checks
		// that skip is wired.
		assertTrue(skip.performClick());
		Intent toMain = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		// The captured intent is fed back into MainActivity to check which tab it opens on.
		assertTrue(Robolectric.buildActivity(MainActivity.class, toMain).setup().get().getCurrentActivity()
				instanceof NewHomeActivity);

		pager.setCurrentItem(1);
		// Idling lets the page change settle before the last page's button is used.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(guide.findViewById(R.id.btn_start_dorlavo_channel).performClick());
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
