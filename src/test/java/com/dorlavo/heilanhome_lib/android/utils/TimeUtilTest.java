/*
 * Checks the time labels TimeUtil writes into a TextView. Today shows hours and minutes. Yesterday
 * and the day before get a prefix within the current month, and older times show the full date. A
 * time less than 30 s after the previous one hides the view. Expected strings are built with
 * SimpleDateFormat in the default time zone.
 */
package com.dorlavo.heilanhome_lib.android.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

	private final TextView view = new TextView(RuntimeEnvironment.getApplication());

	/** noon, the given number of days ago */
	private static Calendar noon(int daysAgo) {
		Calendar c = Calendar.getInstance();
		// Seconds and milliseconds stay as they are now; the labels show only hours and minutes,
		// so they always read 12:00.
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.set(Calendar.MINUTE, 0);
		// Calendar.add rolls over months and years, so 400 days ago is a date in an earlier year.
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return c;
	}

	private static String ms(Calendar c) {
		return String.valueOf(c.getTimeInMillis());
	}

	/** the labels for yesterday and the day before apply within the current month only */
	private static boolean inThisMonth(int daysAgo) {
		return noon(daysAgo).get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
	}

	private static String label(int daysAgo, String label) {
		return inThisMonth(daysAgo) ? label + "12:00" : new SimpleDateFormat("yyyy-MM-dd-HH:mm").format(noon(daysAgo).getTime());
	}

	private String shown(String first, String second) {
		TimeUtil.setTimeText(first, second, view);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "hidden";
	}

	@Test
	public void todayYesterdayDayBeforeAndOlder() {
		// An empty previous time leaves nothing to compare against, and the view stays visible.
		assertEquals("12:00", shown(ms(noon(0)), ""));
		assertEquals(label(1, "昨天"), shown(ms(noon(1)), ""));
		assertEquals(label(2, "前天"), shown(ms(noon(2)), ""));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd-").format(noon(400).getTime()) + "12:00", shown(ms(noon(400)), ""));
		String full = new SimpleDateFormat("yyyy-MM-dd - HH:mm").format(noon(1).getTime());
		assertEquals(inThisMonth(1) ? "昨天" + full : full, TimeUtil.getTimeSingle(ms(noon(1)), view));
	}

	@Test
	public void timesWithin30SecondsOfThePreviousAreHidden() {
		long t = noon(400).getTimeInMillis();
		String full = new SimpleDateFormat("yyyy-MM-dd-HH:mm").format(t);
		// 29 s after the previous time hides the view and 30 s shows it, so only a gap under 30
		// 000 ms hides it.
		assertEquals("hidden", shown(String.valueOf(t), String.valueOf(t - 29000)));
		assertEquals(full, shown(String.valueOf(t), String.valueOf(t - 30000)));

		TimeUtil.getDateTimeByMillisecond(String.valueOf(t), String.valueOf(t - 29000), view);
		assertEquals(View.GONE, view.getVisibility());
		assertEquals(full, TimeUtil.getDateTimeByMillisecond(String.valueOf(t), String.valueOf(t - 60000), view));
		assertEquals(full, view.getVisibility() == View.VISIBLE ? view.getText().toString() : "hidden");
	}
}
