package com.welratec.starchart.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welratec.starchart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void meteorShowerAlarmPostsNotificationNamingTheShowerAndOpeningTheDeepLink() {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("starchart://meteorshower/Perseids");
        Intent alarm = new Intent(Intent.ACTION_VIEW, uri, app, AlarmReceiver.class);
        alarm.putExtra("com.welratec.starchart.notifications.headStringId", R.string.Meteor_Showers);
        alarm.putExtra("com.welratec.starchart.notifications.bodyStringId", R.string.Event_MeteorShowerPeak_body);
        alarm.putExtra("com.welratec.starchart.notifications.eventTime", 0L);
        alarm.putExtra("com.welratec.starchart.notifications.iconId", R.drawable.meteor_search);

        new AlarmReceiver().onReceive(app, alarm);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.Meteor_Showers), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(String.format(app.getString(R.string.Event_MeteorShowerPeak_body), "Perseids"),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(uri, tap.getData());
    }
}
