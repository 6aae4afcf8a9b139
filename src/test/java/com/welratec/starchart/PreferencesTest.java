/*
 * Checks that preferences round-trip between a Robolectric SharedPreferences store and the
 * engine's app data. The test first resets the engine and loads, then checks the defaults through
 * AppDataNativeInterface getters. It then changes values, saves, resets, loads again and checks
 * the changes. The app data and Preferences.siLicenseFailCount are static, so each load is
 * preceded by a reset that clears what the previous step left behind.
 */
package com.welratec.starchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest
{
	/**
	 * Reads one boolean from the engine's app data.
	 */
	private static boolean bool(AppDataElementEnum element)
	{
		return AppDataNativeInterface.GetAppDataBool(element);
	}

	/**
	 * A first load puts each setting's default into the app data; a save stores the app data's
	 * settings, position and licence count, and the next load brings them back.
	 */
	@Test
	public void loadGivesDefaultsAndSaveMirrorsTheAppData()
	{
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("starchart_preferences", Context.MODE_PRIVATE);
		// Reset before the first load, so the values asserted next can only have come from this
		// load.
		StarChartLauncher.resetEngine();
		Preferences.load(prefs);
		assertTrue(bool(AppDataElementEnum.FirstRun_Setting) && bool(AppDataElementEnum.AutoAR_Setting) && bool(AppDataElementEnum.ARMode_Setting));
		assertTrue(bool(AppDataElementEnum.Messiers) && bool(AppDataElementEnum.ExploreMode));
		assertFalse(bool(AppDataElementEnum.GridSphere_Setting) || bool(AppDataElementEnum.Satellites));
		// A tolerance of 0 demands the stored default be exactly the float 0.01f.
		assertEquals(0.01f, AppDataNativeInterface.GetAppDataFloat(AppDataElementEnum.GPSManualLatitude_Setting), 0);

		AppDataNativeInterface.SetAppDataBool(AppDataElementEnum.GridSphere_Setting, true);
		AppDataNativeInterface.SetAppDataBool(AppDataElementEnum.ARMode_Setting, false);
		AppDataNativeInterface.SetAppDataFloat(AppDataElementEnum.GPSManualLongitude_Setting, -21.9f);
		// The licence count lives in a static field of Preferences, not in the app data, so it is
		// set and checked separately.
		Preferences.siLicenseFailCount = 3;
		Preferences.save(prefs);
		// Between save and load both the app data and the counter are cleared, so every value
		// asserted below must come back from prefs.
		StarChartLauncher.resetEngine();
		Preferences.siLicenseFailCount = 0;
		Preferences.load(prefs);
		assertTrue(bool(AppDataElementEnum.GridSphere_Setting));
		assertFalse(bool(AppDataElementEnum.ARMode_Setting));
		assertEquals(-21.9f, AppDataNativeInterface.GetAppDataFloat(AppDataElementEnum.GPSManualLongitude_Setting), 0);
		assertEquals(3, Preferences.siLicenseFailCount);
	}
}
