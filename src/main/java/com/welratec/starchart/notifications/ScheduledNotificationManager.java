package com.welratec.starchart.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.welratec.starchart.Meteorite;
import com.welratec.starchart.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Schedules one-shot RTC_WAKEUP alarms delivered to AlarmReceiver, one for each event still in the
 * future.
 */
public class ScheduledNotificationManager {
	
	private Context mContext;
	
	public ScheduledNotificationManager( Context lContext )
	{
		mContext = lContext;
	}
	
	public void scheduleCalendarEvents()
	{
		
		AlarmManager lAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		
		// Scratch calendar shared by every scheduling call below, used only to derive request
		// codes. Each call overwrites its time.
		Calendar lCalendarAlarmTime = Calendar.getInstance();
		Calendar lTimeNow = Calendar.getInstance();
		// Go through all our calendar data and schedule appropriately
		 for(CalendarData lCalendarEvent : CalendarData.gaCalendarData){
		
			 if( lCalendarEvent.mbAnnuallyRepeats ){
				 
				 //To determine the alarm time, take the time in millis, strip away year and add the new year
				
				Calendar lCalendarRepeatingCalendarEvent = Calendar.getInstance();
								 
				//Set the millis to the event's millis (just to give us a starting calendar)
				lCalendarRepeatingCalendarEvent.clear();
				lCalendarRepeatingCalendarEvent.setTimeInMillis(lCalendarEvent.mTimeMs);
				
				//Set the year to be this year, then check if it falls in the past. If so, change the year to next year
				int lnCurrentYear = lTimeNow.get(Calendar.YEAR);				
				// Only the year is replaced; month, day and time of day come from the stored
				// event. Calendar is lenient by default, so a 29 February event lands on 1 March
				// in a non-leap year.
				lCalendarRepeatingCalendarEvent.set(Calendar.YEAR, lnCurrentYear);
				
				//If annually repeating event is in the past this year, schedule for next year
				if( lCalendarRepeatingCalendarEvent.getTimeInMillis() <= lTimeNow.getTimeInMillis())
				{
					lnCurrentYear++;
					lCalendarRepeatingCalendarEvent.set(Calendar.YEAR, lnCurrentYear);
				}
				
				CreateAndScheduleIntent(lCalendarEvent.mUri,
										lCalendarEvent.miHeadingTextId,
										lCalendarEvent.miBodyTextId,
										lCalendarRepeatingCalendarEvent.getTimeInMillis(),
										lCalendarEvent.miIconId,
										lAlarmManager,
										lCalendarAlarmTime);
			 }
			 else
			 {
				 //If the non-repeating event is in the future, schedule its notification
				 if(lCalendarEvent.mTimeMs > lTimeNow.getTimeInMillis() )
				 {
					 CreateAndScheduleIntent(lCalendarEvent.mUri,
								lCalendarEvent.miHeadingTextId,
								lCalendarEvent.miBodyTextId,
								lCalendarEvent.mTimeMs,
								lCalendarEvent.miIconId,
								lAlarmManager,
								lCalendarAlarmTime);
				 }
			 }
		 }
	
	}
	
	public void CreateAndScheduleIntent(Uri lUri,int liHeadingTextId, int liBodyTextId, long lTimeMs, int liIconId)
	{
		AlarmManager lAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		Calendar lCalendarAlarmTime = Calendar.getInstance();
		
		CreateAndScheduleIntent(lUri,
								liHeadingTextId,
								liBodyTextId,
								lTimeMs,
								liIconId,
								lAlarmManager,
								lCalendarAlarmTime);
	}
	
	
	public void ScheduleMeteorShowerNotifications(ArrayList<Meteorite> laMeteorites)
	{
		Calendar lTimeNow = Calendar.getInstance();
		
		for(Meteorite lMeteorite : laMeteorites)
		{
			AlarmManager lAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
			Calendar lCalendarAlarmTime = Calendar.getInstance();

			//Get the peak date
			Calendar lMeteorCalendar = Calendar.getInstance();
			int lnMonth = lMeteorite.timePeak.getMonth();
			
			//Calendar months are zero-based
			lnMonth--;
			
			// The alarm fires at 20:00:00 on the peak day.
			lMeteorCalendar.set(lMeteorite.timePeak.getYear(), lnMonth, lMeteorite.timePeak.getDay(), 20, 0, 0);
			lMeteorCalendar.set(Calendar.MILLISECOND, 0);
			
			//Schedule the peak if it is still in the future
			if ( lMeteorCalendar.getTimeInMillis() > lTimeNow.getTimeInMillis() )
			{
				// AlarmReceiver finds "meteorshower" in this URI and formats the body with the
				// last path segment, so the name must be a single segment.
				Uri lUri = Uri.parse("starchart://meteorshower/"+lMeteorite.GetName());
				int liIconId = R.drawable.meteor_search;
				int liHeadingTextId = R.string.Meteor_Showers;
				int liBodyTextId = R.string.Event_MeteorShowerPeak_body;
				
				CreateAndScheduleIntent(lUri,
										liHeadingTextId,
										liBodyTextId,
										lMeteorCalendar.getTimeInMillis(),
										liIconId,
										lAlarmManager,
										lCalendarAlarmTime);
			}
		}
		
	}
	
	//Creates and schedules an intent with the supplied alarm manager. The intent is
	//received by AlarmReceiver and turned into a notification
	protected void CreateAndScheduleIntent(	Uri lUri,
											int liHeadingTextId,
											int liBodyTextId,
											long lTimeMs,
											int liIconId,
											AlarmManager lAlarmManager,
											Calendar lCalendarAlarmTime)
	{		
		Intent lIntent = new Intent( Intent.ACTION_VIEW, lUri, mContext, AlarmReceiver.class );
		lIntent.putExtra( "com.welratec.starchart.notifications.headStringId", liHeadingTextId );
		lIntent.putExtra( "com.welratec.starchart.notifications.bodyStringId", liBodyTextId );

		lIntent.putExtra( "com.welratec.starchart.notifications.eventTime", lTimeMs );
		lIntent.putExtra( "com.welratec.starchart.notifications.iconId", liIconId );

		lCalendarAlarmTime.setTimeInMillis(lTimeMs);
		
		// Request code is built from the event's local hour: year*1000000 + zeroBasedMonth*10000 +
		// day*100 + hour. With flags 0, an equal intent (same action, URI and component) under the
		// same code reuses the existing PendingIntent and keeps its original extras. set then
		// replaces that alarm, so rescheduling an event does not duplicate it.
		int lID = (lCalendarAlarmTime.get(Calendar.YEAR)* 1000000)+ 
				  (lCalendarAlarmTime.get(Calendar.MONTH) * 10000) +
				  (lCalendarAlarmTime.get(Calendar.DAY_OF_MONTH) * 100) +
			 	  (lCalendarAlarmTime.get(Calendar.HOUR_OF_DAY));
		
		Log.i("Notifications", "Scheduling event "+ lID);
		PendingIntent lPendingIntent = PendingIntent.getBroadcast(mContext,
																  lID,
																  lIntent,
																  0);
		//RTC_WAKEUP is a real-time clock. ELAPSED_REALTIME would need the time in milliseconds since boot
		lAlarmManager.set(AlarmManager.RTC_WAKEUP,
	    		  lTimeMs,
	    		  lPendingIntent);
	}
}
