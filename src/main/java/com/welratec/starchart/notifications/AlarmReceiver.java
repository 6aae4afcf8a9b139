/*
 * Turns a scheduled broadcast into a notification that the user can see. It reads the header, body
 * and icon resource IDs and the event time from the intent extras. For meteor shower URIs it fills
 * the body with the URI's last path segment. It then posts a notification that, when tapped, opens
 * the intent's action and URI.
 */
package com.welratec.starchart.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.welratec.starchart.R;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver
{	
	final int kiTestNotificationId = 1;
	
	@Override
	public void onReceive( Context context, Intent intent )
	{
		//default notification params
		int liHeaderStringId	= intent.getIntExtra( "com.welratec.starchart.notifications.headStringId", R.string.Star_Chart );
		int liBodyStringId		= intent.getIntExtra( "com.welratec.starchart.notifications.bodyStringId", -1 );
		int liIconId			= intent.getIntExtra( "com.welratec.starchart.notifications.iconId", R.drawable.notification_icon );
		long lEventTime			= intent.getLongExtra( "com.welratec.starchart.notifications.eventTime", -1 );
				
		
		//get the texts from the string IDs
		String lHeaderText = context.getString(liHeaderStringId);
		String lBodyText = context.getString(liBodyStringId);
		
		//get the URI 
		Uri lUri = intent.getData();
		
		//meteor shower bodies take the shower name from the last path segment
		if( lUri.toString().contains("meteorshower") )
		{
			// The body resource is used as a format string. For example,
			// ".../meteorshower/Leonids" puts "Leonids" into its placeholder.
			lBodyText = String.format(lBodyText, lUri.getLastPathSegment());
		}
				
		//build the notification using the builder
		NotificationCompat.Builder lBuilder = new NotificationCompat.Builder(context);
		lBuilder.setSmallIcon( liIconId );
		lBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(lBodyText));
		lBuilder.setContentTitle( lHeaderText );
		lBuilder.setContentText( lBodyText );
		lBuilder.setWhen(lEventTime);
		lBuilder.setDefaults( Notification.DEFAULT_ALL ); //Light, vibrate, all
		lBuilder.setAutoCancel(true); //Auto cancel when clicked
		
		//set the click intent
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(intent.getAction(), intent.getData()), 0);
		lBuilder.setContentIntent(contentIntent);
		
		NotificationManager notificationManager = 
			(NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
		Notification notification = lBuilder.build();

		Calendar lCalendarAlarmTime = Calendar.getInstance();
		lCalendarAlarmTime.setTimeInMillis(lEventTime);
		
		// Uses the same formula as the scheduler's request code: year*1000000 + zero-based
		// month*10000 + day*100 + hour. For example, 15 Aug 2014 at 20:00 gives 2014071520. Two
		// events in the same local hour share an ID, so the later notification replaces the
		// earlier one.
		int lID = (lCalendarAlarmTime.get(Calendar.YEAR)* 1000000)+ 
				  (lCalendarAlarmTime.get(Calendar.MONTH) * 10000) +
  				  (lCalendarAlarmTime.get(Calendar.DAY_OF_MONTH) * 100) +
  				  (lCalendarAlarmTime.get(Calendar.HOUR_OF_DAY));

		// If posting fails, the stack trace is printed and no notification is shown, but the
		// receiver does not crash.
		try 
		{
			notificationManager.notify(lID, notification);	    
		} 
		catch(SecurityException se)
		{
			se.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
