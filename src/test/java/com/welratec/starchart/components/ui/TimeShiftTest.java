package com.welratec.starchart.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartLauncher;
import com.welratec.starchart.TimeShift;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.mainmenu.MenuDriver;
import com.welratec.starchart.utilities.CalendarManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.time.Instant;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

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

	private static void draw(TimeShift wheel, CalendarManager calendar, Texture2D glow, int count)
	{
		for (int i = 0; i < count; i++) wheel.drawBar(calendar, 0, 0, new CGPoint(0, 0), new CGSize(480, 800), 10, false, glow, 0);
	}

	private static double clock()
	{
		return System.currentTimeMillis() / 86400000.0 + 2440587.5;
	}

	/**
	 * The action bar's time-shift item opens the time wheel; after a tap on the hours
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

	/** The year wheel counts 0 as 1 BC; scrolled below year 1 the date stays put, also when the wheel opens again. */
	@Test
	public void yearWheelGoesIntoTheYearsBCAndStaysThere()
	{
		MenuDriver.start();
		CalendarManager calendar = new CalendarManager();
		calendar.utc.clear();
		calendar.utc.set(1, Calendar.JUNE, 15, 12, 0);
		TimeShift wheel = new TimeShift(Typeface.DEFAULT, new CGRect(0, 0, 0, 0));
		Texture2D glow = new Texture2D("o", new Paint());
		wheel.setComponentToEdit(2);
		wheel.setTimeShiftEnabled(true);
		draw(wheel, calendar, glow, 10);
		// Two rows down: from 1 AD to 2 BC.
		wheel.update(true, new Vector2D(0, 2 * (int) AndroidUIManager.getActualFontSize(48)), false);
		draw(wheel, calendar, glow, 10);
		assertEquals(GregorianCalendar.BC, calendar.utc.get(Calendar.ERA));
		assertEquals(2, calendar.utc.get(Calendar.YEAR));

		wheel.setTimeShiftEnabled(false);
		draw(wheel, calendar, glow, 10);
		wheel.setTimeShiftEnabled(true);
		draw(wheel, calendar, glow, 10);
		assertEquals(GregorianCalendar.BC, calendar.utc.get(Calendar.ERA));
		assertEquals(2, calendar.utc.get(Calendar.YEAR));
	}

	/** In a zone ahead of UTC, the month shown turns with the local date, before UTC's does. */
	@Test
	public void monthShownIsTheLocalOne()
	{
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Auckland"));
		try
		{
			StarChart activity = MenuDriver.start();
			activity.onOptionsItemSelected(new RoboMenuItem(R.id.timeshift));
			frames(activity, 10);
			Calendar utc = ReflectionHelpers.<CalendarManager>getField(activity.getRenderer(), "mpxCalendarManager").utc;
			HUD hud = ReflectionHelpers.getField(activity.getRenderer(), "mpxHUD");
			// 31 January 23:00 in Auckland (UTC+13), then 1 February 01:00 there, still January in UTC.
			utc.setTimeInMillis(Instant.parse("2026-01-31T10:00:00Z").toEpochMilli());
			frames(activity, 1);
			assertEquals("Jan", ReflectionHelpers.getField(hud, "monthName"));
			utc.setTimeInMillis(Instant.parse("2026-01-31T12:00:00Z").toEpochMilli());
			frames(activity, 1);
			assertEquals("Feb", ReflectionHelpers.getField(hud, "monthName"));
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}
}
