/*
 * Checks the alarms that starting the app leaves with AlarmManager, read through Robolectric's
 * shadow, against the app's own tables: CalendarData.gaCalendarData for calendar events and
 * Meteorite.getNamedObjectArray for shower peaks. Alarms are filtered by the scheme of their deep
 * link, and their trigger times must fall within the coming year at fixed local hours. Each test
 * fires at most one alarm and checks the notification it posts and the intent its tap delivers.
 * The helper alarms() also asserts, for every scheduled alarm, that it wakes the device on
 * wall-clock time and targets AlarmReceiver.
 */
package com.welratec.starchart.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welratec.starchart.Meteorite;
import com.welratec.starchart.Planets;
import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartLauncher;
import com.welratec.starchart.shadows.ShadowSelectionInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The alarms the app schedules while it starts, and the notifications they post. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledNotificationsTest
{
	/**
	 * Prefix of the alarm intent's extra keys; the "headStringId" and "bodyStringId" extras hold
	 * string resource ids.
	 */
	private static final String EXTRA = "com.welratec.starchart.notifications.";

	@Test
	public void calendarEventsAreScheduledOnStartAndTheirNotificationOpensTheDeepLink()
	{
		ActivityController<StarChart> controller = StarChartLauncher.start(StarChartLauncher.launchIntent(null));
		Set<Uri> annual = new HashSet<Uri>();
		for (CalendarData xEvent : CalendarData.gaCalendarData)
		{
			// Only annually repeating entries are expected, collected by URI so repeats of one
			// link count once.
			if (xEvent.mbAnnuallyRepeats) annual.add(xEvent.mUri);
		}

		// Every anniversary at its next 08:00 or 20:00; the one-off events of 2013 to 2015 are past.
		Set<Uri> scheduled = new HashSet<Uri>();
		ScheduledAlarm earthDay = null;
		for (ScheduledAlarm alarm : alarms("starchart"))
		{
			Uri uri = intent(alarm).getData();
			// Shower alarms also use this scheme; their own test checks them.
			if (uri.toString().contains("meteorshower")) continue;
			Calendar when = inTheComingYear(alarm);
			assertTrue(when.get(Calendar.HOUR_OF_DAY) == 8 || when.get(Calendar.HOUR_OF_DAY) == 20);
			assertEquals(0, when.get(Calendar.MINUTE));
			scheduled.add(uri);
			if ("/Tour/Earth".equals(uri.getPath())) earthDay = alarm;
		}
		// Set equality means every annual event has an alarm and no other non-shower alarm exists.
		assertEquals(annual, scheduled);

		Notification posted = fire(earthDay);
		Intent alarm = intent(earthDay);
		Application app = RuntimeEnvironment.getApplication();
		// Title and body are resolved from the string ids carried in the alarm's extras.
		assertEquals(app.getString(alarm.getIntExtra(EXTRA + "headStringId", 0)), posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(app.getString(alarm.getIntExtra(EXTRA + "bodyStringId", 0)),
				posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(StarChart.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
		// The tap's intent goes to the running activity as a new intent; after two frames, Earth
		// must be the engine's selection.
		controller.newIntent(tap);
		StarChartLauncher.frame(controller.get().getRenderer());
		StarChartLauncher.frame(controller.get().getRenderer());
		assertEquals(Planets.getPlanet("Earth").getHash(), ShadowSelectionInterface.slSelectedHash);
	}

	@Test
	public void meteorShowerPeaksAreScheduledAtTheEndOfLoading()
	{
		StarChartLauncher.start(StarChartLauncher.launchIntent(null));
		List<String> names = new ArrayList<String>();
		ScheduledAlarm first = null;
		for (ScheduledAlarm alarm : alarms("starchart"))
		{
			Uri uri = intent(alarm).getData();
			if (!uri.toString().startsWith("starchart://meteorshower/")) continue;
			Meteorite.PeakDate peak = shower(uri.getLastPathSegment()).timePeak;
			Calendar when = inTheComingYear(alarm);
			// Calendar.MONTH counts from 0 and the peak month from 1, so a peak in month 8 matches
			// a MONTH of 7.
			assertEquals(peak.getMonth(), when.get(Calendar.MONTH) + 1);
			assertEquals(peak.getDay(), when.get(Calendar.DAY_OF_MONTH));
			// %tT formats hours, minutes and seconds, so the alarm must be at exactly 20:00:00.
			assertEquals("20:00:00", String.format("%tT", when));
			names.add(uri.getLastPathSegment());
			if (first == null) first = alarm;
		}
		// Every shower is scheduled, but one whose peak evening may have begun today.
		Calendar today = Calendar.getInstance();
		for (Meteorite xShower : Meteorite.getNamedObjectArray())
		{
			// Any shower without an alarm must peak today, by local month and day.
			if (names.contains(xShower.GetName())) continue;
			assertEquals(today.get(Calendar.MONTH) + 1, xShower.timePeak.getMonth());
			assertEquals(today.get(Calendar.DAY_OF_MONTH), xShower.timePeak.getDay());
		}

		// first and names.get(0) come from the same alarm, so the body is the peak text formatted
		// with that shower's name.
		Notification posted = fire(first);
		assertEquals("Meteor Showers", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(String.format(RuntimeEnvironment.getApplication().getString(R.string.Event_MeteorShowerPeak_body), names.get(0)),
				posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping opens the same deep link the alarm carried.
		assertEquals(intent(first).getData(), shadowOf(posted.contentIntent).getSavedIntent().getData());
	}

	@Test
	public void theSaleNotificationsOf2013ScheduleNothingNow()
	{
		// Nothing bought, so the upgrade sale would pick one; both sales are past.
		StarChartLauncher.start(StarChartLauncher.launchIntent(null));
		// Equal sizes mean every alarm uses the app's scheme.
		assertEquals(alarms(null).size(), alarms("starchart").size());
		for (ScheduledAlarm alarm : alarms(null))
		{
			int head = intent(alarm).getIntExtra(EXTRA + "headStringId", 0);
			// No alarm carries either sale heading.
			assertTrue(head != R.string.Star_Chart_Holiday_Sale && head != R.string.The_Ultimate_Star_Chart_Experience);
		}
	}

	@Test
	public void eachEntryKeepsTheYearItsTextNamesAndEveryConjunctionItsType()
	{
		Application app = RuntimeEnvironment.getApplication();
		for (CalendarData xEvent : CalendarData.gaCalendarData)
		{
			Calendar when = Calendar.getInstance();
			when.setTimeInMillis(xEvent.mTimeMs);
			String body = app.getString(xEvent.miBodyTextId);
			// For a body such as "In NNNN, ...", substring(3, 7) takes the four digits after "In
			// ", and they must equal the entry's year in the default time zone.
			if (body.matches("In \\d{4},.*")) assertEquals(body, body.substring(3, 7), String.valueOf(when.get(Calendar.YEAR)));
			// A conjunction heading must come with the CONJUNCTION type.
			if (xEvent.miHeadingTextId == R.string.Event_Conjunction_head) assertEquals(CalendarData.EventType.CONJUNCTION, xEvent.meEventType);
		}
	}

	/** The alarms scheduled so far whose deep link has the scheme, or all if it is null. */
	private static List<ScheduledAlarm> alarms(String scheme)
	{
		List<ScheduledAlarm> alarms = new ArrayList<ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms())
		{
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			assertEquals(AlarmReceiver.class.getName(), intent(alarm).getComponent().getClassName());
			// Alarms whose intent has no data have a null scheme and are kept only when scheme is
			// null.
			if (scheme == null || scheme.equals(intent(alarm).getScheme())) alarms.add(alarm);
		}
		return alarms;
	}

	private static Intent intent(ScheduledAlarm alarm)
	{
		// The intent that the alarm's PendingIntent was made with.
		return shadowOf(alarm.operation).getSavedIntent();
	}

	private static Calendar inTheComingYear(ScheduledAlarm alarm)
	{
		Calendar now = Calendar.getInstance();
		// The trigger must be strictly after now and, once now is moved a year on, no later than
		// that.
		assertTrue(alarm.triggerAtTime > now.getTimeInMillis());
		now.add(Calendar.YEAR, 1);
		assertTrue(alarm.triggerAtTime <= now.getTimeInMillis());
		Calendar when = Calendar.getInstance();
		when.setTimeInMillis(alarm.triggerAtTime);
		return when;
	}

	private static Meteorite shower(String name)
	{
		for (Meteorite xShower : Meteorite.getNamedObjectArray())
		{
			if (xShower.GetName().equals(name)) return xShower;
		}
		throw new AssertionError("no shower " + name);
	}

	/** Lets the alarm go off and gives the one notification it posts. */
	private static Notification fire(ScheduledAlarm alarm)
	{
		assertNotNull(alarm);
		shadowOf(alarmManager()).fireAlarm(alarm);
		// Idling runs the receiver's work so that its notification is posted.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The manager must hold exactly one notification, so fire works only once per test.
		assertEquals(1, shadowOf(manager).size());
		return shadowOf(manager).getAllNotifications().get(0);
	}

	private static AlarmManager alarmManager()
	{
		return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}
}
