/*
 * Activity entry point that, after the base class set-up, schedules up to two promotional
 * notifications each time it starts. Each scheduler builds a fixed local notification time and
 * passes a launch URI, header and body string ids, the time and an icon to
 * mScheduledNotificationManager, but only while that time is still in the future. The upgrade sale
 * notification is skipped when all four upgrades report as purchased; otherwise it points at the
 * first one that is not yet owned.
 */
package com.welratec.starchart;

import android.net.Uri;
import android.os.Bundle;

import com.welratec.starchart.iaps.StoreType;
import com.welratec.starchart.xplat.AppDataNativeInterface;

import java.util.Calendar;
import java.util.Date;

import khg.hage.eugye.gqqk;

public class StarChart extends StarChartBase
{
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The base class receives the same store type for both of its store parameters.
		super.onCreate(savedInstanceState,StoreType.GOOGLE, StoreType.GOOGLE);
		
		gqqk.init(this); 
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		scheduleStarChartInfiniteSaleNotification();
		scheduleInAppPurchaseSaleNotification();
	}
	
	private void scheduleInAppPurchaseSaleNotification()
	{
		// Starts true and is ANDed with each upgrade flag, so a single missing upgrade makes it
		// false.
		boolean lbPurchasedEverything = true;
		
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool (
				AppDataNativeInterface.AppDataElementEnum.MeteorShowers);
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool (
				AppDataNativeInterface.AppDataElementEnum.Comets_IAP);
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool (
				AppDataNativeInterface.AppDataElementEnum.Satellites);
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool (
				AppDataNativeInterface.AppDataElementEnum.ExtendedSolarSystem);
		
		if (!lbPurchasedEverything)
		{
			Calendar lCalendar = Calendar.getInstance();
			// clear resets every field, so minutes, seconds and milliseconds are zero and the time
			// falls exactly on the hour in the default time zone.
			lCalendar.clear();
			lCalendar.set(2013, Calendar.DECEMBER, 26);
			lCalendar.set(Calendar.HOUR_OF_DAY, 20);
			
			long liNotificationTimeMS = lCalendar.getTimeInMillis();
			Date lDateNow = new Date();
			
			// Once the target time has passed, nothing is scheduled, so later starts do nothing
			// here.
			if (liNotificationTimeMS > lDateNow.getTime())
			{
		        // Schedule a notification...
		        
		        int liResourceId;
		        Uri liLaunchIntentUri;
		        
		        // Display the first upgrade which the user hasn't purchased yet. If they have
		        // purchased them all, no notification is scheduled.
               
		        liLaunchIntentUri = Uri.parse ("starchart://extendedsolarsystem/styx");
		        liResourceId = com.welratec.starchartgt.R.drawable.solar_system_ext;
        
		        if (!AppDataNativeInterface.GetAppDataBool (AppDataNativeInterface.AppDataElementEnum.MeteorShowers))
		        {
		            liLaunchIntentUri = Uri.parse ("starchart://meteorshower/Ursids");
		            liResourceId = com.welratec.starchartgt.R.drawable.meteor_search;
		        }
		        else if (!AppDataNativeInterface.GetAppDataBool (AppDataNativeInterface.AppDataElementEnum.Comets_IAP))
		        {
		            liLaunchIntentUri = Uri.parse ("starchart://comet/lovejoy");
		            liResourceId = com.welratec.starchartgt.R.drawable.comet_search;
		        }
		        else if (!AppDataNativeInterface.GetAppDataBool (AppDataNativeInterface.AppDataElementEnum.Satellites))
		        {
		            liLaunchIntentUri = Uri.parse ("starchart://satellite/iss");
		            liResourceId = com.welratec.starchartgt.R.drawable.satellite_search;
		        }
		        
		        int liHeaderStringId = R.string.Star_Chart_Holiday_Sale;
		        int liBodyStringId = R.string.All_upgrades_are_reduced_this_week;
		        
		        mScheduledNotificationManager.CreateAndScheduleIntent(liLaunchIntentUri,liHeaderStringId,liBodyStringId,liNotificationTimeMS, liResourceId);
			}
		}
	}
	
	private void scheduleStarChartInfiniteSaleNotification()
	{
		Calendar lCalendar = Calendar.getInstance();
		// Uses the same fixed-time construction as the sale notification, but this notification
		// does not depend on any purchase state.
		lCalendar.clear();
		lCalendar.set(2013, Calendar.DECEMBER, 31);
		lCalendar.set(Calendar.HOUR_OF_DAY, 20);
		
		long liNotificationTimeMS = lCalendar.getTimeInMillis();
		Date lDateNow = new Date();
		
		if (liNotificationTimeMS > lDateNow.getTime())
		{
            Uri liLaunchIntentUri;
            liLaunchIntentUri = Uri.parse ("market://details?id=com.example.infiniteapp");
            
            int liResourceId = com.welratec.starchartgt.R.drawable.solar_system_ext;
            
            int liHeaderStringId = R.string.The_Ultimate_Star_Chart_Experience;
            int liBodyStringId = R.string.Star_Chart_Infinite_half_price_today;
            
            mScheduledNotificationManager.CreateAndScheduleIntent(liLaunchIntentUri,liHeaderStringId,liBodyStringId,liNotificationTimeMS, liResourceId);
		}
	}
}
