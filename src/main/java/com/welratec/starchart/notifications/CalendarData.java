package com.welratec.starchart.notifications;

import android.net.Uri;

import com.welratec.starchart.R;

import java.util.Calendar;

/**
 * Immutable description of one calendar event: its text resource ids, its local timestamp, a
 * starchart: deep-link URI and an icon chosen from the event type. All fields are final, so an
 * instance never changes after construction. The gaCalendarData array holding the instances can
 * still be reassigned or have its slots replaced.
 */
public final class CalendarData
{
	/**
	 * Besides describing the event, the type decides miIconId in the constructor. PERSON,
	 * CONJUNCTION and MISSION all get the generic notification icon, the same one the default
	 * branch uses.
	 */
	public enum EventType
	{
		PERSON,			// The event is about a person
		PLANET,			// The event involves a planet
		STAR,			// The event involves a star
		/**
		 * The event is a conjunction. It has no icon of its own and shows the generic notification
		 * icon.
		 */
		CONJUNCTION,
		CONSTELLATION,	// The event involves a constellation
		MESSIER,		// The event involves a Messier object
		METEOR_SHOWER,	// The event is about a meteor shower
		MISSION,		// Launch or arrival
		COMET,			// The event involves a comet
		SATELLITE		// The event involves a satellite
	};
	
	/**
	 * Only this value decides the hour stored in mTimeMs; the hour and minute arguments play no
	 * part. A null value is stored as given, but it is timed as MORNING because the constructor
	 * only tests for EVENING.
	 */
	public enum TimeOfDay
	{
		MORNING,	// The event is scheduled for 8am
		EVENING		// The event is scheduled for 8pm
	};
	
	
	/**
	 * String resource id. Many entries share one heading id and differ only in their body id.
	 */
	final int miHeadingTextId;
	final int miBodyTextId;
	/**
	 * Stored as passed. Every entry in gaCalendarData passes true.
	 */
	final boolean mbShouldNotify;
	/**
	 * When true, mTimeMs still carries the year that was passed in, the first occurrence. For
	 * anniversaries that is usually long past, e.g. 1642 or 1959, not the next time the date comes
	 * round.
	 */
	final boolean mbAnnuallyRepeats;
	/**
	 * Also fixes miIconId, so changing an entry's type changes its icon too.
	 */
	final EventType meEventType;
	/**
	 * Every entry in gaCalendarData passes false.
	 */
	final boolean mbPreLocalised;
	/**
	 * May be null. mTimeMs is then computed as if it were MORNING.
	 */
	final TimeOfDay meTimeOfDay;
	/**
	 * Local 08:00 or 20:00 on the event's date, in the device time zone current when the instance
	 * was built. Dates before 1970 give negative values.
	 */
	final long mTimeMs;		// Milliseconds since epoch
	/**
	 * Built from the "starchart" scheme and the path argument, with no authority. "Comet/ISON"
	 * gives starchart:Comet/ISON.
	 */
	final Uri mUri;
	/**
	 * Drawable resource id picked by meEventType in the constructor's switch. It is never left
	 * unset, because the default branch covers any other value.
	 */
	final int miIconId;
	
	
	/**
	 * Create a CalendarData from the given parameters
	 * @param leEventType The type of event
	 * @param liHeadingTextId ID for the title of the event
	 * @param liBodyTextId ID for the description of the event
	 * @param liDay Day of the month
	 * @param liMonth Zero-based month, as used by Calendar
	 * @param liYear Four-digit year
	 * @param liHour Hour of the event (not used for the stored time)
	 * @param liMinute Minute of the event (not used for the stored time)
	 * @param lbAnnuallyRepeats Whether or not the event is an anniversary
	 * @param lbShouldNotify Whether a notification should be shown for the event
	 * @param lbPreLocalised Whether the text is already localised
	 * @param leTimeOfDay Morning (8am) or Evening (8pm)
	 * @param lUriPath Path of the starchart URI associated with the event
	 */
	public CalendarData(EventType leEventType,
						int liHeadingTextId,
						int liBodyTextId,
						int liDay,
						int liMonth,
						int liYear,
						int liHour,
						int liMinute,
						boolean lbAnnuallyRepeats, 
						boolean lbShouldNotify,
						boolean lbPreLocalised,
						TimeOfDay leTimeOfDay,
						String lUriPath)
	{
		// The icon switch at the end reads this field rather than the parameter, so this
		// assignment has to stay ahead of it. A null event type makes that switch throw
		// NullPointerException.
		meEventType = leEventType;
		// Stored unchanged even when null. The hour calculation below treats anything other than
		// EVENING as morning.
		meTimeOfDay = leTimeOfDay;
		miHeadingTextId = liHeadingTextId;
		miBodyTextId = liBodyTextId;
		// Only the flag is stored; the year is kept as given and is not moved to the next
		// occurrence.
		mbAnnuallyRepeats = lbAnnuallyRepeats;
		mbShouldNotify = lbShouldNotify;
		mbPreLocalised = lbPreLocalised;
		
		// Local time on the event's date, at 8am or 8pm depending on the time of day
		Calendar lCalendar = Calendar.getInstance();
		// getInstance() starts at the current moment. Without clear() the present minutes, seconds
		// and milliseconds would leak into mTimeMs and make it differ from run to run. Clearing
		// has to come before the set calls below, since clearing afterwards would wipe the date as
		// well.
		lCalendar.clear();
		// The month is zero-based, as with the Calendar.JANUARY to Calendar.DECEMBER constants
		// every entry uses; passing 12 for December would land in January of the next year.
		// Calendar is lenient by default, so an out-of-range day rolls over rather than failing:
		// day 31 with Calendar.APRIL becomes 1 May.
		lCalendar.set(liYear, liMonth, liDay);
		
		// Compared by identity with EVENING, so MORNING and null both take the 8am branch.
		if (leTimeOfDay == TimeOfDay.EVENING)
		{
			// HOUR_OF_DAY is the 24-hour field, so 20 is unambiguous. After clear() no AM_PM value
			// is left to interfere.
			lCalendar.set(Calendar.HOUR_OF_DAY, 20); // 8pm
		}
		else
		{
			// Reached for MORNING and for a null time of day.
			lCalendar.set(Calendar.HOUR_OF_DAY, 8); // 8am
		}
		
		// Every field apart from year, month, day and hour is zero here, so the result is exactly
		// on the hour in the device zone. With a UTC zone, 1 January 1970 gives 8 × 3,600,000 =
		// 28,800,000 for MORNING and 20 × 3,600,000 = 72,000,000 for EVENING. A 1959 date comes
		// out negative.
		mTimeMs = lCalendar.getTimeInMillis();
		
		// The URI is built once here and kept in the final mUri, so later reads never rebuild it.
		Uri.Builder lUriBuilder = new Uri.Builder();
		// Only the scheme and path are set, so the URI has no authority and no "//" after the
		// colon.
		lUriBuilder.scheme("starchart");
		// The path is taken as decoded text. Slashes stay as separators and other characters are
		// percent-encoded where needed. A path without a leading slash stays relative:
		// "Tour/Earth" gives starchart:Tour/Earth.
		lUriBuilder.path(lUriPath);
		
		// android.net.Uri is immutable, so sharing mUri between callers cannot change it.
		mUri = lUriBuilder.build();
		
		// Icon for the event type
		
		switch (meEventType)
		{
			// People have no dedicated icon, so they use the generic notification icon, the same
			// as the default branch.
			case PERSON:
				miIconId = R.drawable.notification_icon;
				break;
				
			// Used by every PLANET entry, including the moon phases, eclipses, oppositions,
			// equinoxes and solstices in gaCalendarData.
			case PLANET:
				miIconId = R.drawable.solar_system_ext;
				break;
				
			case STAR:
				miIconId = R.drawable.star_search;
				break;
			
			// Conjunctions have no dedicated icon, so they use the generic notification icon.
			case CONJUNCTION:
				miIconId = R.drawable.notification_icon;
				break;
				
			case CONSTELLATION:
				miIconId = R.drawable.constellation_search;
				break;
			
			case MESSIER:
				miIconId = R.drawable.messier_search;
				break;
				
			case METEOR_SHOWER:
				miIconId = R.drawable.meteor_search;
				break;
				
			// Missions have no dedicated icon, so they use the generic notification icon.
			case MISSION:
				miIconId = R.drawable.notification_icon;
				break;
				
			case COMET:
				miIconId = R.drawable.comet_search;
				break;
				
			case SATELLITE:
				miIconId = R.drawable.satellite_search;
				break;
			
			// miIconId is a final field and must be definitely assigned on every path before the
			// constructor ends. A switch statement over an enum does not count as covering every
			// value, so without this branch the assignment would fail to compile. The branch also
			// gives any constant added to EventType later the generic icon instead of no icon.
			default:
				miIconId = R.drawable.notification_icon;
				break;
		}
	}
	
	
	/**
	 * Built once during class initialisation, so every mTimeMs is fixed in the time zone the
	 * device had at that moment and does not follow later zone changes. If any entry throws while
	 * being built, for instance because of a null event type, class initialisation fails and
	 * CalendarData cannot be used at all. The entries are not in date order: ISON's 28 November
	 * comes before its 19 November, and the 7 November 2015 conjunction comes after the 25
	 * November entries. Anything that needs chronological order has to sort them. Entries on the
	 * same date with the same time of day get identical mTimeMs values, as with the two 19 January
	 * 2015 conjunctions. The hour and minute written in each entry never reach mTimeMs. An entry
	 * marked MORNING with hour 21 is stored at 08:00, and one marked EVENING with hour 2 is stored
	 * at 20:00.
	 */
	static CalendarData[] gaCalendarData = 
	{
		//-------------------------------------------------------------------------------------------
		// COMET ISON
		
		new CalendarData(CalendarData.EventType.COMET,
											R.string.Event_CometISON_head,
											R.string.Event_CometISON_body1,
											28, // day
											Calendar.NOVEMBER, // month
											2013, // year
											20, // hour
											0, // minute
											false, // annually repeats
											true, // should notify
											false, // pre-localised string,
											TimeOfDay.EVENING,
											"Comet/ISON"),
		
		new CalendarData(CalendarData.EventType.COMET,
											R.string.Event_CometISON_head,
											R.string.Event_CometISON_body2,
											19, // day
											Calendar.NOVEMBER, // month
											2013, // year
											20, // hour
											0, // minute
											false, // annually repeats
											true, // should notify
											false, // pre-localised string,
											TimeOfDay.EVENING,
											"Comet/ISON"),
											
		new CalendarData(CalendarData.EventType.COMET,
				R.string.Event_CometISON_head,
				R.string.Event_CometISON_body3,
				24, // day
				Calendar.DECEMBER, // month
				2013, // year
				20, // hour
				0, // minute
				false, // annually repeats
				true, // should notify
				false, // pre-localised string,
				TimeOfDay.EVENING,
				"Comet/ISON"),
		
		// December solstice
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Solstice,
											R.string.Event_DecemberSolstice_body,
											21,								// day
											Calendar.DECEMBER,				// month
											2013,							// year
											8,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.MORNING,
											"Sun"),							// Uri Path string
		
		
		//-------------------------------------------------------------------------------------------
		// FULL MOON AND NEW MOON
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,					
											R.string.Event_FullMoon_head,
											R.string.Event_FullMoon_body,
											17,								// day
											Calendar.NOVEMBER,				// month
											2013,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),						// uri suffix
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_NewMoon_head,
											R.string.Event_NewMoon_body,
											3,								// day
											Calendar.DECEMBER,				// month
											2013,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_FullMoon_head,
											R.string.Event_FullMoon_body,
											17,								// day
											Calendar.DECEMBER,				// month
											2013,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_NewMoon_head,
											R.string.Event_NewMoon_body,
											1,								// day
											Calendar.JANUARY,				// month
											2014,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,					
											R.string.Event_FullMoon_head,
											R.string.Event_FullMoon_body,
											16,								// day
											Calendar.JANUARY,				// month
											2014,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_NewMoon_head,
											R.string.Event_NewMoon_body,
											30,								// day
											Calendar.JANUARY,				// month
											2014,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,					
											R.string.Event_FullMoon_head,
											R.string.Event_FullMoon_body,
											14,								// day
											Calendar.FEBRUARY,				// month
											2014,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_NewMoon_head,
											R.string.Event_NewMoon_body,
											1,								// day
											Calendar.MARCH,					// month
											2014,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,					
											R.string.Event_FullMoon_head,
											R.string.Event_FullMoon_body,
											16,								// day
											Calendar.MARCH,					// month
											2014,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_NewMoon_head,
											R.string.Event_NewMoon_body,
											30,								// day
											Calendar.MARCH,					// month
											2014,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,					
											R.string.Event_FullMoon_head,
											R.string.Event_FullMoon_body,
											15,								// day
											Calendar.APRIL,					// month
											2014,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_NewMoon_head,
											R.string.Event_NewMoon_body,
											29,								// day
											Calendar.APRIL,					// month
											2014,							// year
											20,								// hour
											0,								// min
											false,							// annually repeats
											true,							// should notify
											false,							// pre-localised string,
											TimeOfDay.EVENING,
											"Moon"),
		
		
		
		//-------------------------------------------------------------------------------------------
		// COMET LOVEJOY
		new CalendarData(CalendarData.EventType.COMET,
											R.string.Event_CometLovejoy_head,
											R.string.Event_Comet_closest,
											28, // day
											Calendar.APRIL, // month
											2014, // year
											20, // hour
											0, // minute
											false, // annually repeats
											true, // should notify
											false, // pre-localised string,
											TimeOfDay.EVENING,
											"Comet/Lovejoy"),
		
		
		
		
		
		
		//-------------------------------------------------------------------------------------------
		// SOLAR ECLIPSE
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_Solar_Eclipse_head, // (Event heading: 'Event_Solar_Eclipse_head')
											R.string.Event_Solar_Eclipse_body, // (Event body: 'Event_Solar_Eclipse_body')
											29, // day
											Calendar.APRIL, // month
											2014, // year
											6, // hour
											4, // minute
											false,	// annually repeats
											true,	// should notify
											false,	// pre-localised string
											TimeOfDay.MORNING,
											"Sun"),					// Uri Path string
		
		
		
		
		
		
		
		//-------------------------------------------------------------------------------------------
		// SATURN OPPOSITION
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_Saturn_Opposition_head,					// heading
											R.string.Event_Planet_Opposition_body,					// body
											10,														// day
											Calendar.MAY,											// month
											2014,													// year
											20,														// hour
											0,														// min
											false,													// annually repeats
											true,													// should notify
											false,													// pre-localised string
											TimeOfDay.EVENING,
											"Saturn"),												// uri suffix
		
		
		
		
		
		
		
		//-------------------------------------------------------------------------------------------
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
											R.string.Event_Conjunction_head,
											R.string.Event_Conjunction_body,
											14,												// day
											Calendar.MAY,									// month
											2014,											// year
											14,												// hour
											0,												// min
											false,											// annually repeats
											true,											// should notify
											false,											// pre-localised string
											TimeOfDay.MORNING,
											"Moon"),										// uri suffix
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_FullMoon_head, R.string.Event_FullMoon_body,
											14,			// day
											Calendar.MAY, // month
											2014, // year
											20, // hour
											0, // min
											false, // annually repeats
											true, // should notify
											false, // pre-localised string
											TimeOfDay.EVENING,
											"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
											R.string.Event_Conjunction_head,
											R.string.Event_Conjunction_body,
											15,												// day
											Calendar.MAY,									// month
											2014,											// year
											13,												// hour
											14,												// min
											false,											// annually repeats
											true,											// should notify
											false,											// pre-localised string
											TimeOfDay.MORNING,
											"Venus"),										// uri suffix
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_NewMoon_head,							// heading
											R.string.Event_NewMoon_body,							// body
											28,														// day
											Calendar.MAY,											// month
											2014,													// year
											20,														// hour
											0,														// min
											false,													// annually repeats
											true,													// should notify
											false,													// pre-localised string
											TimeOfDay.EVENING,
											"Moon"),												// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
											R.string.Event_Conjunction_head,
											R.string.Event_Conjunction_body,
											7,												// day
											Calendar.JUNE,									// month
											2014,											// year
											23,												// hour
											48,												// min
											false,											// annually repeats
											true,											// should notify
											false,											// pre-localised string
											TimeOfDay.EVENING,
											"Moon"),										// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
											R.string.Event_Conjunction_head,
											R.string.Event_Conjunction_body,
											10,																					// day
											Calendar.JUNE,																		// month
											2014,																				// year
											22,																					// hour
											0,																					// min
											false,																				// annually repeats
											true,																				// should notify
											false,																				// pre-localised string
											TimeOfDay.MORNING,
											"Moon"),																			// uri suffix
		
						
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_FullMoon_head,
											R.string.Event_FullMoon_body,
											13,																					// day
											Calendar.JUNE,																		// month
											2014,																				// year
											20,																					// hour
											0,																					// min
											false,																				// annually repeats
											true,																				// should notify
											false,																				// pre-localised string
											TimeOfDay.EVENING,
											"Moon"),
		
		
		// JUNE SOLSTICE
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_December_Solstice_head,					// heading
											R.string.Event_June_Solstice_body,						// body
											21,														// day
											Calendar.JUNE,											// month
											2014,													// year
											20,														// hour
											0,														// min
											false,													// annually repeats
											true,													// should notify
											false,													// pre-localised string
											TimeOfDay.MORNING,
											"Tour/Earth"),											// uri suffix

		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_NewMoon_head,							// heading
											R.string.Event_NewMoon_body,							// body
											27,														// day
											Calendar.JUNE,											// month
											2014,													// year
											20,														// hour
											0,														// min
											false,													// annually repeats
											true,													// should notify
											false,													// pre-localised string
											TimeOfDay.EVENING,
											"Moon"),												// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
											R.string.Event_Conjunction_head,
											R.string.Event_Conjunction_body,
											6,												// day
											Calendar.JULY,									// month
											2014,											// year
											2,												// hour
											0,												// min
											false,											// annually repeats
											true,											// should notify
											false,											// pre-localised string
											TimeOfDay.MORNING,
											"Moon"),										// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				8,												// day
				Calendar.JULY,									// month
				2014,											// year
				2,												// hour
				9,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),										// uri suffix
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_FullMoon_head, R.string.Event_FullMoon_body,
											12,			// day
											Calendar.JULY, // month
											2014, // year
											20, // hour
											0, // min
											false, // annually repeats
											true, // should notify
											false, // pre-localised string
											TimeOfDay.EVENING,
											"Moon"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
											R.string.Event_NewMoon_head,							// heading
											R.string.Event_NewMoon_body,							// body
											26,														// day
											Calendar.JULY,											// month
											2014,													// year
											20,														// hour
											0,														// min
											false,													// annually repeats
											true,													// should notify
											false,													// pre-localised string
											TimeOfDay.EVENING,
											"Moon"),												// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
											R.string.Event_Conjunction_head,
											R.string.Event_Conjunction_body,
											2,												// day
											Calendar.AUGUST,								// month
											2014,											// year
											16,												// hour
											39,												// min
											false,											// annually repeats
											true,											// should notify
											false,											// pre-localised string
											TimeOfDay.MORNING,
											"Mercury"),										// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				4,												// day
				Calendar.AUGUST,								// month
				2014,											// year
				9,												// hour
				46,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),										// uri suffix
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head, R.string.Event_FullMoon_body,
				10,			// day
				Calendar.AUGUST, // month
				2014, // year
				20, // hour
				0, // min
				false, // annually repeats
				true, // should notify
				false, // pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
	
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				14,												// day
				Calendar.AUGUST,								// month
				2014,											// year
				19,												// hour
				35,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),										// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
											R.string.Event_Conjunction_head,
											R.string.Event_Conjunction_body,
											18,												// day
											Calendar.AUGUST,								// month
											2014,											// year
											4,												// hour
											8,												// min
											false,											// annually repeats
											true,											// should notify
											false,											// pre-localised string
											TimeOfDay.MORNING,
											"Venus"),										// uri suffix
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				25,														// day
				Calendar.AUGUST,										// month
				2014,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),												// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				27,												// day
				Calendar.AUGUST,								// month
				2014,											// year
				13,												// hour
				16,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Mars"),										// uri suffix
			
		// NEPTUNE OPPOSITION
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Neptune_Opposition_head,					// heading
				R.string.Event_Planet_Opposition_body,					// body
				29,														// day
				Calendar.AUGUST,										// month
				2014,													// year
				14,														// hour
				18,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Neptune"),												// uri suffix

		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				31,												// day
				Calendar.AUGUST,								// month
				2014,											// year
				18,												// hour
				30,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),										// uri suffix
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head, R.string.Event_FullMoon_body,
				9,			// day
				Calendar.SEPTEMBER, // month
				2014, // year
				20, // hour
				0, // min
				false, // annually repeats
				true, // should notify
				false, // pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
				
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
						R.string.Event_Conjunction_head,
						R.string.Event_Conjunction_body,
						11,												// day
						Calendar.SEPTEMBER,								// month
						2014,											// year
						2,												// hour
						35,												// min
						false,											// annually repeats
						true,											// should notify
						false,											// pre-localised string
						TimeOfDay.MORNING,
						"Moon"),										// uri suffix
		
		// SEPTEMBER EQUINOX
		// not annual event
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_September_Equinox_head, R.string.Event_September_Equinox_body,
				23,			// day
				Calendar.SEPTEMBER, // month
				2014, // year
				20, // hour
				0, // min
				false, // annually repeats
				true, // should notify
				false, // pre-localised string
				TimeOfDay.MORNING,
				"Tour/Earth"),  // Tour associated with this event
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				24,														// day
				Calendar.SEPTEMBER,										// month
				2014,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),												// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				28,												// day
				Calendar.SEPTEMBER,								// month
				2014,											// year
				4,												// hour
				55,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),										// uri suffix
		
		// URANUS OPPOSITION
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Uranus_Opposition_head,					// heading
				R.string.Event_Planet_Opposition_body,					// body
				7,														// day
				Calendar.OCTOBER,										// month
				2014,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Uranus"),												// uri suffix
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head, R.string.Event_FullMoon_body,
				8,			// day
				Calendar.OCTOBER, // month
				2014, // year
				20, // hour
				0, // min
				false, // annually repeats
				true, // should notify
				false, // pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// LUNAR ECLIPSE
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Lunar_Eclipse_head,					// Heading: 'Event_Lunar_Eclipse_head'
				R.string.Event_Lunar_Eclipse_body,					// Body: 'Event_Lunar_Eclipse_body'
				8,												// day
				Calendar.OCTOBER,								// Month
				2014,											// year
				10,												// hour
				55,												// min
				false,											// annually repeats
				true,												// should notify
				false,												// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				17,												// day
				Calendar.OCTOBER,								// Month
				2014,											// year
				8,												// hour
				2,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Mercury"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				23,														// day
				Calendar.OCTOBER,										// month
				2014,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),												// uri suffix
		
		// SOLAR ECLIPSE
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Solar_Eclipse_head,					// Heading: 'Event_Solar_Eclipse_head'
				R.string.Event_Solar_Eclipse_body,					// Body: 'Event_Solar_Eclipse_body'
				23,												// day
				Calendar.OCTOBER,								// month
				2014,											// year
				21,												// hour
				45,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Sun"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				25,												// day
				Calendar.OCTOBER,								// October
				2014,											// year
				18,												// hour
				30,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),										// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				4,												// day
				Calendar.NOVEMBER,								// November
				2014,											// year
				12,												// hour
				45,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),										// uri suffix
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head, R.string.Event_FullMoon_body,
				6,			// day
				Calendar.NOVEMBER, // month
				2014, // year
				20, // hour
				0, // min
				false, // annually repeats
				true, // should notify
				false, // pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				13,												// day
				Calendar.NOVEMBER,								// month
				2014,											// year
				9,												// hour
				4,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Venus"),										// uri suffix
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				22,														// day
				Calendar.NOVEMBER,										// month
				2014,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),												// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
						R.string.Event_Conjunction_head,
						R.string.Event_Conjunction_body,
						26,												// day
						Calendar.NOVEMBER,								// month
						2014,											// year
						9,												// hour
						1,												// min
						false,											// annually repeats
						true,											// should notify
						false,											// pre-localised strings
						TimeOfDay.MORNING,
						"Mercury"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				2,												// day
				Calendar.DECEMBER,								// December
				2014,											// year
				19,												// hour
				30,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),										// uri suffix
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head, R.string.Event_FullMoon_body,
				6,			// day
				Calendar.DECEMBER, // month
				2014, // year
				20, // hour
				0, // min
				false, // annually repeats
				true, // should notify
				false, // pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// DECEMBER SOLSTICE
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_December_Solstice_head,					// heading
				R.string.Event_December_Solstice_body,						// body
				21,														// day
				Calendar.DECEMBER,										// december
				2014,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.MORNING,
				"Tour/Earth"),											// uri suffix
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				22,														// day
				Calendar.DECEMBER,										// month
				2014,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),												// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				30,												// day
				Calendar.DECEMBER,								// december
				2014,											// year
				7,												// hour
				25,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mercury"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head, R.string.Event_FullMoon_body,
				5,			// day
				Calendar.JANUARY, // month
				2015, // year
				20, // hour
				0, // min
				false, // annually repeats
				true, // should notify
				false, // pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				10,												// day
				Calendar.JANUARY,								// january
				2015,											// year
				23,												// hour
				59,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.EVENING,
				"Mercury"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				19,												// day
				Calendar.JANUARY,								// january
				2015,											// year
				21,												// hour
				33,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.EVENING,
				"Mars"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				20,														// day
				Calendar.JANUARY,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				19,												// day
				Calendar.JANUARY,								// january
				2015,											// year
				21,												// hour
				33,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.EVENING,
				"Venus"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				3,														// day
				Calendar.FEBRUARY,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// JUPITER OPPOSITION
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Jupiter_Opposition_head,					// heading
				R.string.Event_Planet_Opposition_body,					// body
				6,														// day
				Calendar.FEBRUARY,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Jupiter"),												// uri suffix
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				18,														// day
				Calendar.FEBRUARY,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				22,												// day
				Calendar.FEBRUARY,								// February
				2015,											// year
				5,												// hour
				45,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mars"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				4,												// day
				Calendar.MARCH,									// March
				2015,											// year
				19,												// hour
				30,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Venus"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				5,														// day
				Calendar.MARCH,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				11,												// day
				Calendar.MARCH,								// March
				2015,											// year
				19,												// hour
				50,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mars"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				17,												// day
				Calendar.MARCH,						// March
				2015,											// year
				23,												// hour
				40,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.EVENING,
				"Mercury"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				20,														// day
				Calendar.MARCH,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// SOLAR ECLIPSE
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Solar_Eclipse_head,					// Heading: 'Event_Solar_Eclipse_head'
				R.string.Event_Solar_Eclipse_body,					// Body: 'Event_Solar_Eclipse_body'
				20,														// day
				Calendar.MARCH,											// March
				2015,													// year
				9,														// hour
				46,														// min
				false,													// annually repeats
				true,												// false means should not notify
				false,													// pre-localised string
				TimeOfDay.MORNING,
				"Sun"),													// Uri extension
		
		// MARCH EQUINOX
		// not annual event
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_September_Equinox_head, R.string.Event_March_Equinox_body,
				20,			// day
				Calendar.MARCH, // month
				2015, // year
				20, // hour
				0, // min
				false, // annually repeats
				true, // should notify
				false, // pre-localised string
				TimeOfDay.MORNING,
				"Tour/Earth"),  // Tour associated with this event
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				4,														// day
				Calendar.APRIL,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// LUNAR ECLIPSE
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Lunar_Eclipse_head,					// Heading: 'Event_Lunar_Eclipse_head'
				R.string.Event_Lunar_Eclipse_body,					// Body: 'Event_Lunar_Eclipse_body'
				4,														// day
				Calendar.APRIL,											// month
				2015,													// year
				12,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),												// Uri extension
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				8,												// day
				Calendar.APRIL,									// April
				2015,											// year
				9,												// hour
				55,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mercury"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				18,														// day
				Calendar.APRIL,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				23,												// day
				Calendar.APRIL,									// April
				2015,											// year
				7,												// hour
				9,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mercury"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				4,														// day
				Calendar.MAY,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				18,														// day
				Calendar.MAY,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// SATURN OPPOSITION
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Saturn_Opposition_head,					// heading
				R.string.Event_Planet_Opposition_body,					// body
				23,														// day
				Calendar.MAY,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Tour/Saturn"),											// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				27,												// day
				Calendar.MAY,									// May
				2015,											// year
				15,												// hour
				20,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mercury"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				2,														// day
				Calendar.JUNE,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				16,														// day
				Calendar.JUNE,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// JUNE SOLSTICE
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_December_Solstice_head,					// heading
				R.string.Event_June_Solstice_body,						// body
				21,														// day
				Calendar.JUNE,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.MORNING,
				"Tour/Earth"),											// uri suffix
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				1,												// day
				Calendar.JULY,									// July
				2015,											// year
				14,												// hour
				17,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Venus"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				2,														// day
				Calendar.JULY,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
				
				
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				16,												// day
				Calendar.JULY,									// July
				2015,											// year
				4,												// hour
				29,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mercury"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				16,														// day
				Calendar.JULY,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
				
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				31,												// day
				Calendar.JULY,									// July
				2015,											// year
				19,												// hour
				47,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Venus"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				31,														// day
				Calendar.JULY,											// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
				
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				5,												// day
				Calendar.AUGUST,								// August
				2015,											// year
				8,												// hour
				52,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Venus"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				7,												// day
				Calendar.AUGUST,								// August
				2015,											// year
				4,												// hour
				4,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mercury"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				14,														// day
				Calendar.AUGUST,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				29,												// day
				Calendar.AUGUST,								// August
				2015,											// year
				5,												// hour
				18,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Venus"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				29,														// day
				Calendar.AUGUST,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// NEPTUNE OPPOSITION
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Neptune_Opposition_head,					// heading
				R.string.Event_Planet_Opposition_body,					// body
				1,														// day
				Calendar.SEPTEMBER,										// month
				2015,													// year
				14,														// hour
				18,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Neptune"),												// uri suffix
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				13,														// day
				Calendar.SEPTEMBER,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// SOLAR ECLIPSE
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Solar_Eclipse_head,
				R.string.Event_Solar_Eclipse_body,
				13,												// day
				Calendar.SEPTEMBER,								// September
				2015,											// year
				6,												// hour
				55,												// min
				false,											// annually repeats
				true,												// false means should not notify
				false,											// pre-localised string
				TimeOfDay.MORNING,
				"Sun"),											// Uri extension
		
		// SEPTEMBER EQUINOX
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_September_Equinox_head, R.string.Event_September_Equinox_body,
				23,			// day
				Calendar.SEPTEMBER, // month
				2015, // year
				20, // hour
				0, // min
				false, // annually repeats
				true, // should notify
				false, // pre-localised string
				TimeOfDay.MORNING,
				"Tour/Earth"),  // Tour associated with this event
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				28,														// day
				Calendar.SEPTEMBER,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// LUNAR ECLIPSE
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Lunar_Eclipse_head,
				R.string.Event_Lunar_Eclipse_body,
				28,														// day
				Calendar.SEPTEMBER,										// September
				2015,													// year
				2,														// hour
				47,														// min
				false,													// annually repeats
				true,												// false means should not notify
				false,													// pre-localised string
				TimeOfDay.MORNING,
				"Moon"),												// Uri extension
		
		// URANUS OPPOSITION
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_Uranus_Opposition_head,					// heading
				R.string.Event_Planet_Opposition_body,					// body
				11,														// day
				Calendar.OCTOBER,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Uranus"),												// uri suffix
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				13,														// day
				Calendar.OCTOBER,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				17,												// day
				Calendar.OCTOBER,								// month
				2015,											// year
				13,												// hour
				50,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mars"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				26,												// day
				Calendar.OCTOBER,								// month
				2015,											// year
				8,												// hour
				14,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Venus"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				27,														// day
				Calendar.OCTOBER,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				3,												// day
				Calendar.NOVEMBER,								// month
				2015,											// year
				16,												// hour
				8,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Venus"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				11,														// day
				Calendar.NOVEMBER,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				25,												// day
				Calendar.NOVEMBER,								// month
				2015,											// year
				12,												// hour
				33,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mercury"),
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				25,														// day
				Calendar.NOVEMBER,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// CONJUNCTION
		new CalendarData(CalendarData.EventType.CONJUNCTION,
				R.string.Event_Conjunction_head,
				R.string.Event_Conjunction_body,
				7,												// day
				Calendar.NOVEMBER,								// month
				2015,											// year
				19,												// hour
				0,												// min
				false,											// annually repeats
				true,											// should notify
				false,											// pre-localised strings
				TimeOfDay.MORNING,
				"Mercury"),
		
		// NEW MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_NewMoon_head,							// heading
				R.string.Event_NewMoon_body,							// body
				11,														// day
				Calendar.DECEMBER,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),
		
		// DECEMBER SOLSTICE
		// not annual event
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_December_Solstice_head, R.string.Event_December_Solstice_body,
				22,			// day
				Calendar.DECEMBER, // month
				2015, // year
				20, // hour
				0, // min
				false, // annually repeats
				true, // should notify
				false, // pre-localised string
				TimeOfDay.MORNING,
				"Tour/Earth"),  // Tour associated with this event
		
		// FULL MOON
		new CalendarData(CalendarData.EventType.PLANET,
				R.string.Event_FullMoon_head,							// heading
				R.string.Event_FullMoon_body,							// body
				25,														// day
				Calendar.DECEMBER,										// month
				2015,													// year
				20,														// hour
				0,														// min
				false,													// annually repeats
				true,													// should notify
				false,													// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),		
		
		//-------------------------------------------------------------------------------------------
		// OTHER SPACE EVENTS
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_Luna1Launch_body,
											2,			// day
											Calendar.JANUARY, 	// month
											1959, 		// year
											20, 		// hour
											0, 			// min
											true, 		// repeat annually
											true, 		// should notify
											false, 		// pre-localised string
											TimeOfDay.EVENING,
											"Moon"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_MarsPolarLander_body,
											3,						// day
											Calendar.JANUARY, 		// month
											1999, 					// year
											20, 					// hour
											0, 						// min
											true, 					// repeat annually
											true, 					// should notify
											false, 					// pre-localised string
											TimeOfDay.EVENING,
											"Mars"),				// uri suffix
	
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_LunarProspectorLaunch_body,
											6,							// day
											Calendar.JANUARY,			// month
											1998,						// year
											20,							// hour
											0,							// min
											true,						// annually repeats
											true,						// shouldNotify
											false,						// preLocalised
											TimeOfDay.EVENING,
											"Moon"),					// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_GalileiDies_body,
											8,					// day
											Calendar.JANUARY,	// month
											1642,				// year
											20,					// hour
											0,					// min
											true,				// annually repeats
											true,				// shouldNotify
											false,				// preLocalised
											TimeOfDay.EVENING,
											"Jupiter"),			// uri suffix

		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_HalleyDies_body,
				14,					// day
				Calendar.JANUARY,	// month
				1742,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Comet/Halley"),			// uri suffix

		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_NewHorizonsLaunch_body,
											19,							// day
											Calendar.JANUARY,			// month
											2006,						// year
											20,							// hour
											0,							// min
											true,						// annually repeats
											true,						// shouldNotify
											false,						// preLocalised
											TimeOfDay.EVENING,
											"Pluto"),					// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_BuzzBorn_body,
											20,				// day
											Calendar.JANUARY,// month
											1930,			// year
											20,				// hour
											0,				// min
											true,			// annually repeats
											true,			// shouldNotify
											false,			// preLocalised
											TimeOfDay.EVENING,
											"Moon"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_OpportunityLandsMars_body,
											25,							// day
											Calendar.JANUARY,			// month
											2004,						// year
											20,							// hour
											0,							// min
											true,						// annually repeats
											true,						// shouldNotify
											false,						// preLocalised
											TimeOfDay.EVENING,
											"Mars"),					// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_Mariner10Venus_body,
											5,					// day
											Calendar.FEBRUARY,	// month
											1974,				// year
											20,					// hour
											0,					// min
											true,				// annually repeats
											true,				// shouldNotify
											false,				// preLocalised
											TimeOfDay.EVENING,
											"Venus"),			// uri suffix
	
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_Venera3Venus_body,
											1,					// day
											Calendar.MARCH,		// month
											1966,				// year
											20,					// hour
											0,					// min
											true,				// annually repeats
											true,				// shouldNotify
											false,				// preLocalised
											TimeOfDay.EVENING,
											"Venus"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_Pioneer10Jupiter_body,
											2,					// day
											Calendar.MARCH,		// month
											1972,				// year
											20,					// hour
											0,					// min
											true,				// annually repeats
											true,				// shouldNotify
											false,				// preLocalised
											TimeOfDay.EVENING,
											"Jupiter"),			// uri suffix

		new CalendarData( CalendarData.EventType.PERSON,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_GagarinBorn_body,
											9,					// day
											Calendar.MARCH,		// month
											1934,				// year
											20,					// hour
											0,					// min
											true,				// annually repeats
											true,				// shouldNotify
											false,				// preLocalised
											TimeOfDay.EVENING,
											"Tour/Earth"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_LeonovSpaceWalk_body,
											18,						// day
											Calendar.MARCH, 		// month
											1965, 					// year
											20, 					// hour
											0, 						// min
											true, 					// repeat annually
											true, 					// should notify
											false, 					// pre-localised string
											TimeOfDay.EVENING,
											"Mission/Voskhod2"),	// uri extension
	
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_Mariner7Mars_body,
											27,					// day
											Calendar.MARCH,		// month
											1969,				// year
											20,					// hour
											0,					// min
											true,				// annually repeats
											true,				// shouldNotify
											false,				// preLocalised
											TimeOfDay.EVENING,
											"Mars"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Mariner10Mercury_body,
				29,					// day
				Calendar.MARCH,		// month
				1974,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Mercury"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_Apollo13Launch_body,
											11,				// day
											Calendar.APRIL,	// month
											1970,			// year
											20,				// hour
											0,				// min
											true,			// annually repeats
											true,			// shouldNotify
											false,			// preLocalised
											TimeOfDay.EVENING,
											"Moon"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_GagarinLaunch_body,
				12,						// day
				Calendar.APRIL, 		// month
				1961, 					// year
				20, 					// hour
				0, 						// min
				true, 					// repeat annually
				true, 					// should notify
				false, 					// pre-localised string
				TimeOfDay.EVENING,
				"Mission/Vostok1"),		// extension
		
		new CalendarData( CalendarData.EventType.PERSON,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_HuygensBorn_body,
											14,				// day
											Calendar.APRIL, // month
											1629, 			// year
											20, 			// hour
											0, 				// min
											true, 			// repeat annually
											true, 			// should notify
											false, 			// pre-localised string
											TimeOfDay.EVENING,
											"Saturn"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Surveyor3Launch_body,
				17,				// day
				Calendar.APRIL, // month
				1967, 			// year
				20, 			// hour
				0, 				// min
				true, 			// repeat annually
				true, 			// should notify
				false, 			// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_ShepardSpace_body,
											5,							// day
											Calendar.MAY,				// month
											1961,						// year
											20,							// hour
											0,							// min
											true,						// annually repeats
											true,						// shouldNotify
											false,						// preLocalised
											TimeOfDay.EVENING,
											"Mission/ProjectMercury"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Apollo10_body,
				18,				// day
				Calendar.MAY, // month
				1969, 			// year
				20, 			// hour
				0, 				// min
				true, 			// repeat annually
				true, 			// should notify
				false, 			// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Mariner9Launched_body,
				30,				// day
				Calendar.MAY, // month
				1971, 			// year
				20, 			// hour
				0, 				// min
				true, 			// repeat annually
				true, 			// should notify
				false, 			// pre-localised string
				TimeOfDay.EVENING,
				"Mars"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Surveyor1Moon_body,
				1,				// day
				Calendar.JUNE, // month
				1966, 			// year
				20, 			// hour
				0, 				// min
				true, 			// repeat annually
				true, 			// should notify
				false, 			// pre-localised string
				TimeOfDay.EVENING,
				"Moon"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Venera9Venus_body,
				8,				// day
				Calendar.JUNE, // month
				1975, 			// year
				20, 			// hour
				0, 				// min
				true, 			// repeat annually
				true, 			// should notify
				false, 			// pre-localised string
				TimeOfDay.EVENING,
				"Venus"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_TereshkovaSpace_body,
											16,				// day
											Calendar.JUNE,	// month
											1963,			// year
											20,				// hour
											0,				// min
											true,			// annually repeats
											true,			// shouldNotify
											false,			// preLocalised
											TimeOfDay.EVENING,
											"Mission/Vostok6"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_RideSpace_body,
				18,				// day
				Calendar.JUNE,	// month
				1983,			// year
				20,				// hour
				0,				// min
				true,			// annually repeats
				true,			// shouldNotify
				false,			// preLocalised
				TimeOfDay.EVENING,
				"Mission/STS-7"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_SpaceShipOne_body,
											21,							// day
											Calendar.JUNE,				// month
											2004,						// year
											20,							// hour
											0,							// min
											true,						// annually repeats
											true,						// shouldNotify
											false,						// preLocalised
											TimeOfDay.EVENING,
											"Mission/SpaceShipOne"),	// uri suffix			
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_MarsPathfinder_body,
											4,					// day
											Calendar.JULY,		// month
											1997,				// year
											20,					// hour
											0,					// min
											true,				// annually repeats
											true,				// shouldNotify
											false,				// preLocalised
											TimeOfDay.EVENING,
											"Mars"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Phobos1Launch_body,
				7,					// day
				Calendar.JULY,		// month
				1988,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Mars"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
					R.string.Event_OnThisDayIn_head,
					R.string.Event_OnThisDayIn_Apollo11Launch_body,
					16,				// day
					Calendar.JULY,	// month
					1969,			// year
					20,				// hour
					0,				// min
					true,			// annually repeats
					true,			// shouldNotify
					false,			// preLocalised
					TimeOfDay.EVENING,
					"Moon"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_ArmstrongMoon_body,
											20,					// day
											Calendar.JULY,	// month
											1969,				// year
											20,				// hour
											0,				// min
											true,				// annually repeats
											true,				// shouldNotify
											false,				// preLocalised
											TimeOfDay.EVENING,
											"Moon"),			// uri suffix			
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_Apollo15Launch_body,
											26,						// day
											Calendar.JULY,			// month
											1971,					// year
											20,						// hour
											0,						// min
											true,					// annually repeats
											true,					// shouldNotify
											false,					// preLocalised
											TimeOfDay.EVENING,
											"Moon"),				// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_Mariner6Mars_body,
											31,					// day
											Calendar.JULY,		// month
											1969,				// year
											20,					// hour
											0,					// min
											true,				// annually repeats
											true,				// postNotification
											false,				// preLocalised
											TimeOfDay.EVENING,
											"Mars"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Explorer6Launch_body,
				7,					// day
				Calendar.AUGUST,		// month
				1959,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Tour/Earth"),		// uri suffix
		
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Voyager2Launch_body,
				20,					// day
				Calendar.AUGUST,		// month
				1977,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Jupiter"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Mariner2Launch_body,
				27,					// day
				Calendar.AUGUST,	// month
				1962,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Venus"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_DisoveryLaunch_body,
				20,							// day
				Calendar.AUGUST,			// month
				1984,						// year
				20,							// hour
				0,							// min
				true,						// annually repeats
				true,						// postNotification
				false,						// preLocalised
				TimeOfDay.EVENING,
				"Tour/Earth"),				// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Viking2Mars_body,
				3,						// day
				Calendar.SEPTEMBER,		// month
				1976,					// year
				20,						// hour
				0,						// min
				true,					// annually repeats
				true,					// postNotification
				false,					// preLocalised
				TimeOfDay.EVENING,
				"Mars"),				// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Luna16Return_body,
				24,					// day
				Calendar.SEPTEMBER,	// month
				1970,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Moon"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_ApolloManned_body,
				11,					// day
				Calendar.OCTOBER,	// month
				1968,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Moon"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Sputnik2Launch_body,
				3,					// day
				Calendar.NOVEMBER,	// month
				1957,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Mission/Sputnik2"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Apollo12Launch_body,
				14,					// day
				Calendar.NOVEMBER,	// month
				1969,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Moon"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Mariner4Launch_body,
				28,					// day
				Calendar.NOVEMBER,	// month
				1964,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Mars"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_MercuryLaunch_body,
				29,					// day
				Calendar.NOVEMBER,	// month
				1961,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Mission/Mercury"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Mariner2Venus_body,
				14,					// day
				Calendar.DECEMBER,	// month
				1962,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Venus"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Apollo8Moon_body,
				24,					// day
				Calendar.DECEMBER,	// month
				1968,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Moon"),			// uri suffix
		

		//-------------------------------------------------------------------------------------------
		// COMET-SPECIFIC EVENTS
		
		new CalendarData( CalendarData.EventType.COMET,
											R.string.Event_OnThisDayIn_head,
											R.string.Event_OnThisDayIn_SuiseiLaunch_body,
											18,					// day
											Calendar.AUGUST,	// month
											1985,				// year
											20,					// hour
											0,					// min
											true,				// annually repeats
											true,				// postNotification
											false,				// preLocalised
											TimeOfDay.EVENING,
											"Comet/Halley"),	// uri suffix
				
		//-------------------------------------------------------------------------------------------
		// MORE ANNIVERSARIES
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_FlamsteedBorn_body,
				19,				// day
				Calendar.AUGUST,	// month
				1646,			// year
				20,				// hour
				0,				// min
				true,			// annually repeats
				true,			// postNotification
				false,			// preLocalised
				TimeOfDay.EVENING,
				"Iap/Stars"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.PLANET,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_PlutoReclassified_body,
				20,					// day
				Calendar.AUGUST,	// month
				2006,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Pluto"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_HerchelDied_body,
				25,					// day
				Calendar.AUGUST,	// month
				1822,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Uranus"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_MessierBegan_body,
				12,					// day
				Calendar.SEPTEMBER,	// month
				1758,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Iap/Messiers"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Sputnik1Launch_body,
				4,					// day
				Calendar.OCTOBER,	// month
				1957,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Satellite/Sputnik1"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_HalleyBorn_body,
				8,					// day
				Calendar.NOVEMBER,	// month
				1656,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// postNotification
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Comet/Halley"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Voyager1Saturn_body,
				12,								// day
				Calendar.NOVEMBER,				// month
				1980,							// year
				20,								// hour
				0,								// min
				true,							// annually repeats
				true,							// shouldNotify
				false,							// preLocalised
				TimeOfDay.EVENING,
				"Saturn"),						// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_HubbleBorn_body,
				20,						// day
				Calendar.NOVEMBER,		// month
				1889,					// year
				20,						// hour
				0,						// min
				true,					// annually repeats
				true,					// shouldNotify
				false,					// preLocalised
				TimeOfDay.EVENING,
				"Satellite/Hubble"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.SATELLITE,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_EndeavourLaunch_body,
				2,						// day
				Calendar.DECEMBER,		// month
				1993,					// year
				20,						// hour
				0,						// min
				true,					// annually repeats
				true,					// shouldNotify
				false,					// preLocalised
				TimeOfDay.EVENING,
				"Satellite/Hubble"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_CannonBorn_body,
				11,					// day
				Calendar.DECEMBER,	// month
				1863,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Iap/Stars"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.SATELLITE,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_MirEndurance_body,
				21,					// day
				Calendar.DECEMBER,	// month
				1988,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Satellite/ISS"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_KeplerBorn_body,
				27,					// day
				Calendar.DECEMBER,	// month
				1571,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Sun"),				// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_HeveliusBorn_body,
				28,					// day
				Calendar.JANUARY,	// month
				1611,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Iap/Constellations"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_LacailleDied_body,
				21,					// day
				Calendar.MARCH,		// month
				1762,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Iap/Constellations"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_PlanciusDied_body,
				15,					// day
				Calendar.MAY,		// month
				1622,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Iap/Constellations"),	// uri suffix
		
		
		new CalendarData( CalendarData.EventType.MISSION,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Voyager2Uranus_body,
				24,					// day
				Calendar.JANUARY,	// month
				1986,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Uranus"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.SATELLITE,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Explorer1Launch_body,
				31,					// day
				Calendar.JANUARY,	// month
				1958,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Satellite/Explorer1"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.COMET,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_StardustLaunch_body,
				7,					// day
				Calendar.FEBRUARY,	// month
				1999,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Comet/Wild2"),		// uri suffix
		
		new CalendarData( CalendarData.EventType.SATELLITE,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_OhsumiLaunch_body,
				11,					// day
				Calendar.FEBRUARY,	// month
				1970,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Satellite/Ohsumi"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_GalileiBorn_body,
				15,					// day
				Calendar.FEBRUARY,	// month
				1564,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Jupiter"),			// uri suffix
		
		new CalendarData( CalendarData.EventType.PERSON,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_CopernicusBorn_body,
				19,					// day
				Calendar.FEBRUARY,	// month
				1473,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Sun"),				// uri suffix
		
		new CalendarData( CalendarData.EventType.COMET,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Vega1Halley_body,
				6,					// day
				Calendar.MARCH,		// month
				1986,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Comet/Halley"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.COMET,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_SuiseiHalley_body,
				8,					// day
				Calendar.MARCH,		// month
				1986,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Comet/Halley"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.SATELLITE,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_DiscoveryHubble_body,
				24,					// day
				Calendar.APRIL,		// month
				1990,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Satellite/Hubble"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.SATELLITE,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_SkylabLaunch_body,
				14,					// day
				Calendar.MAY,		// month
				1973,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Satellite/ISS"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.SATELLITE,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_DiscoveryISS_body,
				27,					// day
				Calendar.MAY,		// month
				1999,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Satellite/ISS"),	// uri suffix
		
		new CalendarData( CalendarData.EventType.SATELLITE,
				R.string.Event_OnThisDayIn_head,
				R.string.Event_OnThisDayIn_Soyus11ISS_body,
				6,					// day
				Calendar.JUNE,		// month
				1971,				// year
				20,					// hour
				0,					// min
				true,				// annually repeats
				true,				// shouldNotify
				false,				// preLocalised
				TimeOfDay.EVENING,
				"Satellite/ISS")	// uri suffix
	};
}
