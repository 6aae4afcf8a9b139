/*
 * Sets the observer's location from the Location page in three ways and checks the stored latitude
 * and longitude after each. Those values are read from the shadowed engine's float settings. The
 * page is opened from the main menu with MenuDriver, fields are filled with setText and buttons
 * are pressed with performClick. A GPS fix is fed through the location manager's shadow.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.shadows.ShadowAppDataNativeInterface;
import com.welratec.starchart.ui.mainmenu.MenuDriver;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.AppStateInterface.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationPageTest
{
	private static void assertLocation(double latitude, double longitude)
	{
		// The 1e-4 tolerance absorbs the settings being held as float, since 48.8566 read back as
		// a float differs from the double by far less than that.
		assertEquals(latitude, ShadowAppDataNativeInterface.safFloats[AppDataElementEnum.GPSManualLatitude_Setting.ordinal()], 1e-4);
		assertEquals(longitude, ShadowAppDataNativeInterface.safFloats[AppDataElementEnum.GPSManualLongitude_Setting.ordinal()], 1e-4);
	}

	private static View openLocationPage(StarChart activity)
	{
		// Each opening must put the engine in Location_Menu. The whole menu layout is returned so
		// later lookups find fields of whatever page sits in it.
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		MenuDriver.clickRow(activity, MenuDriver.drawer(activity), R.string.Location);
		assertEquals(AppState.Location_Menu, AppStateInterface.GetAppState());
		return activity.findViewById(R.id.menu_layout);
	}

	private static void type(View page, int fieldId, String text)
	{
		((EditText) page.findViewById(fieldId)).setText(text);
	}

	/**
	 * The location page sets the place by a city picked from the filtered list, by typed
	 * coordinates (out-of-range ones refused and marked) and by the GPS button's first fix.
	 */
	@Test
	public void locationSetByCityTypedCoordinatesAndGPS()
	{
		StarChart activity = MenuDriver.start();
		View page = openLocationPage(activity);
		// Typing "pari" narrows the city list to a single match, Paris, France; picking it stores
		// its coordinates and fills the latitude field.
		type(page, R.id.locationSearchBox, "pari");
		ListView cities = (ListView) page.findViewById(R.id.locationSearchList);
		assertEquals(1, cities.getAdapter().getCount());
		assertEquals("Paris, France", cities.getAdapter().getItem(0));
		cities.performItemClick(null, 0, 0);
		assertLocation(48.8566, 2.3522);
		assertEquals("48.8566", ((EditText) page.findViewById(R.id.LatText)).getText().toString());

		// A latitude of 95 is out of range, so Confirm marks the field with an error and the
		// stored place stays at Paris.
		type(page, R.id.LatText, "95");
		type(page, R.id.LonText, "151.2093");
		page.findViewById(R.id.ConfirmLocationButton).performClick();
		assertNotNull(((EditText) page.findViewById(R.id.LatText)).getError());
		assertLocation(48.8566, 2.3522);
		// Only the latitude is retyped; the longitude 151.2093 typed earlier is kept. The next
		// Confirm stores both values, closes the page and returns the engine to Home.
		type(page, R.id.LatText, "-33.8688");
		page.findViewById(R.id.ConfirmLocationButton).performClick();
		MenuDriver.settle(activity);
		assertLocation(-33.8688, 151.2093);
		assertEquals(AppState.Home, AppStateInterface.GetAppState());
		assertNull(page.findViewById(R.id.LatText));

		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With the GPS provider enabled, the reopened page's update button shows a progress
		// indicator until a fix arrives.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		page = openLocationPage(activity);
		page.findViewById(R.id.ButtonUpdateGPS).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.gps_progress).getVisibility());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(64.1466);
		fix.setLongitude(-21.9426);
		fix.setTime(System.currentTimeMillis());
		// The first fix is stored as the location, hides the progress indicator and is written
		// into the fields.
		shadowOf(locations).simulateLocation(fix);
		MenuDriver.settle(activity);
		assertLocation(64.1466, -21.9426);
		assertEquals(View.GONE, page.findViewById(R.id.gps_progress).getVisibility());
		assertEquals("-21.9426", ((EditText) page.findViewById(R.id.LonText)).getText().toString());
	}
}
