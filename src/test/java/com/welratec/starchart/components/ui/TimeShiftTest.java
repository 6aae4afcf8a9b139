package com.welratec.starchart.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartLauncher;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.mainmenu.MenuDriver;
import com.welratec.starchart.utilities.CalendarManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/** Real text measuring, so the HUD's buttons have their sizes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeShiftTest
{
	private static final double MINUTE = 1.0 / (24 * 60);

	private static void frames(StarChart activity, int count)
	{
		for (int i = 0; i < count; i++) StarChartLauncher.frame(activity.getRenderer());
	}

	/** A finger's path over the GL view: down at the first point, moves, up at the last. */
	private static void touch(StarChart activity, float... xy)
	{
		View gl = ((ViewGroup) activity.findViewById(R.id.content_layout)).getChildAt(0);
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2)
		{
			int action = (i == 0) ? MotionEvent.ACTION_DOWN : (i == xy.length - 2) ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			gl.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0));
			frames(activity, 1);
		}
	}

	/** Where the fields sit: on the time bar, just under the action bar. */
	private static float bar()
	{
		return AndroidUIManager.GetActionBarHeight() + AndroidUIManager.getActualFontSize(17) - 10;
	}

	/** Taps the hours field (from a fifth of the width), swipes the wheel and taps it to stop. */
	private static void shiftHours(StarChart activity)
	{
		touch(activity, 0.2f * 480 + 10, bar(), 0.2f * 480 + 10, bar());
		touch(activity, 440, 300, 440, 350, 440, 400, 440, 450, 440, 500, 440, 500);
		touch(activity, 440, 400, 440, 400);
		frames(activity, 10);
	}

	private static double clock()
	{
		return System.currentTimeMillis() / 86400000.0 + 2440587.5;
	}

	/**
	 * Job 10: the action bar's time-shift item opens the time wheel; after a tap on the hours
	 * field a swipe on the wheel moves the sky's (and the engine's) time by whole hours, a tap on
	 * the wheel stops it there, and "Now" goes back to the clock and leaves the mode.
	 */
	@Test
	public void wheelShiftsTheSkysTimeAndNowResetsIt()
	{
		StarChart activity = MenuDriver.start();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.timeshift));
		frames(activity, 10);
		assertTrue(HUD.inTimeShiftMode);
		assertEquals(clock(), CalendarManager.GetJulianTime(), MINUTE);

		shiftHours(activity);
		double shifted = CalendarManager.GetJulianTime();
		double hours = (shifted - clock()) * 24;
		assertTrue(Math.abs(hours) >= 1);
		assertEquals(Math.round(hours), hours, 0.05);
		frames(activity, 20);
		assertEquals(shifted, CalendarManager.GetJulianTime(), 1e-9);

		touch(activity, 20, bar(), 20, bar());
		frames(activity, 2);
		assertFalse(HUD.inTimeShiftMode);
		assertEquals(clock(), CalendarManager.GetJulianTime(), MINUTE);
	}

	/**
	 * Opening the location page ends time-shift mode (the sky goes back to the clock), and the
	 * wheel opened again afterwards starts from the clock, not from the earlier shift.
	 */
	@Test
	public void locationPageEndsTimeShiftAndTheWheelRestartsFromNow()
	{
		StarChart activity = MenuDriver.start();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.timeshift));
		frames(activity, 10);
		shiftHours(activity);
		assertTrue(Math.abs(CalendarManager.GetJulianTime() - clock()) > 60 * MINUTE);

		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		MenuDriver.clickRow(activity, MenuDriver.drawer(activity), R.string.Location);
		activity.onBackPressed();
		MenuDriver.settle(activity);
		assertFalse(HUD.inTimeShiftMode);
		assertEquals(clock(), CalendarManager.GetJulianTime(), MINUTE);

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.timeshift));
		frames(activity, 10);
		assertTrue(HUD.inTimeShiftMode);
		assertEquals(clock(), CalendarManager.GetJulianTime(), MINUTE);
	}
}
