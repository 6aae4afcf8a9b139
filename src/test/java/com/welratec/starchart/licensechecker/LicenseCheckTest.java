/*
 * Starts the app three times in one test and seeds the "licenseFailCount" and "licenseVerified"
 * preferences between starts. After each start it reads back the count and checks whether the
 * invalid-licence screen, found by its R.id.message1 view, has replaced the content.
 */
package com.welratec.starchart.licensechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The licence check at every start, with the licence server's stand-in refusing. */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest
{
	@Test
	public void refusalsAreCountedUntilTheInvalidLicenceScreenShows()
	{
		StarChart activity = start();
		// With no record, the refusal counts once and the screen stays hidden.
		assertEquals(1, preferences().getInt("licenseFailCount", 0));
		assertNull(activity.findViewById(R.id.message1));

		// A licence verified once lets later refusals pass and clears the count.
		preferences().edit().putInt("licenseFailCount", 25).putBoolean("licenseVerified", true).commit();
		activity = start();
		// The verified flag resets the count, here from 25 to 0.
		assertEquals(0, preferences().getInt("licenseFailCount", -1));
		assertNull(activity.findViewById(R.id.message1));

		// The 20th refusal shows the screen, which takes the GL view out of the window.
		preferences().edit().putInt("licenseFailCount", 19).putBoolean("licenseVerified", false).commit();
		activity = start();
		// From 19, one more refusal gives 20, where the screen shows; StarChartLauncher.start then
		// returns without playing frames.
		assertEquals(20, preferences().getInt("licenseFailCount", 0));
		assertEquals(activity.getString(R.string.invalid_google_play_license),
				((TextView) activity.findViewById(R.id.message1)).getText().toString());
		// The screen's buy button starts the store listing for this package.
		activity.findViewById(R.id.BuyStarChart).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
	}

	private static StarChart start()
	{
		return StarChartLauncher.start(StarChartLauncher.launchIntent(null)).get();
	}

	private static SharedPreferences preferences()
	{
		// The same file the app keeps the count and the flag in.
		return RuntimeEnvironment.getApplication().getSharedPreferences("starchart_preferences", Context.MODE_PRIVATE);
	}
}
