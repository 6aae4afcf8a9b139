/*
 * Keeps two calendars, one fixed to UTC and one in the default zone, and records the last
 * constructed instance so that the static GetJulianTime can read its UTC time. Call convertToGmt
 * before the getters. It stamps both calendars with the current time and, when useJ2000 is set,
 * pins utc to noon on 1 January 2000.
 */
package com.welratec.starchart.utilities;

import com.welratec.starchart.Coordinates;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class CalendarManager 
{
   private static CalendarManager sxInstance = null;
   
   public static boolean	useJ2000 = false;
   public Calendar		utc;
   public Calendar		cal;
	
	public CalendarManager()
	{
		utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		cal = Calendar.getInstance();
		// The most recent constructor call replaces any earlier instance. Until one exists,
		// GetJulianTime returns 0.
		sxInstance = this;
	}
	
   public void convertToGmt()
   {
   	cal.setTimeInMillis(System.currentTimeMillis());    
      utc.setTimeInMillis(cal.getTimeInMillis());
      if (useJ2000) 
      {
         utc.set(Calendar.YEAR, 2000);
         utc.set(Calendar.MONTH, Calendar.JANUARY);
         utc.set(Calendar.DAY_OF_MONTH, 1);
         utc.set(Calendar.HOUR_OF_DAY, 12);
         utc.set(Calendar.MINUTE, 0);
         utc.set(Calendar.SECOND, 0);
         utc.set(Calendar.MILLISECOND, 0);
      }
   }

   public int getTimezone() 
   {
      // utc is always built in the UTC zone, whose raw offset is 0, so this returns 0
      // milliseconds.
      return utc.getTimeZone().getRawOffset();
   }

   public Calendar getLocalTime() 
   {
   	cal.setTime(utc.getTime());
      return cal; 
   }
   
   static public double GetJulianTime()
   {
   	return (sxInstance != null) ? Coordinates.julianDate(sxInstance.utc) : 0;
   }
}
