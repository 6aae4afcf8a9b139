/*
 * Drives the running app's main menu drawer through MenuDriver. It checks the rows, their states
 * and what each click does to the screen, the sensors, the engine state and the saved settings.
 * Each test starts the activity and opens the drawer with the menu key or the home icon. It then
 * clicks rows by string id and reads the results from the shadowed engine interfaces, the sensor
 * manager shadow or the drawer's laid-out rows. Settings are seeded through the
 * "starchart_preferences" shared preferences before a start, so a test that needs two setups
 * finishes the first activity and starts another.
 */
package com.welratec.starchart.ui.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welratec.starchart.Planets;
import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartLauncher;
import com.welratec.starchart.components2.Names;
import com.welratec.starchart.shadows.ShadowAppDataNativeInterface;
import com.welratec.starchart.shadows.ShadowCameraInterface;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.AppStateInterface.AppState;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
	/**
	 * Checked only after a MenuDriver key or settle, because opening and closing the drawer are
	 * animated and complete only in drawn frames.
	 */
	private static boolean drawerOpen(StarChart activity)
	{
		return ((DrawerLayout) activity.findViewById(R.id.root_layout)).isDrawerOpen(MenuDriver.drawer(activity));
	}

	/** The extra text (AUTO, ON, OFF) of the shown main-menu row with the given title. */
	private static String extraText(StarChart activity, int titleId)
	{
		// Only rows that are currently laid out are child views. The row's group must therefore be
		// expanded and the drawer settled first; a row in a collapsed group ends in the
		// AssertionError below.
		ExpandableListView list = MenuDriver.drawer(activity);
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View row = list.getChildAt(i);
			TextView title = (TextView) row.findViewById(R.id.main_menu_item_name);
			// Rows are matched by their shown title against the resource string, and rows with no
			// title view are skipped by the null check.
			if (title != null && title.getText().toString().equals(activity.getString(titleId)))
			{
				return ((TextView) row.findViewById(R.id.main_menu_item_extra_text)).getText().toString();
			}
		}
		throw new AssertionError("no row " + activity.getString(titleId));
	}

	private static SensorManager sensors()
	{
		// The same application-wide sensor manager serves every start within a test, so a sensor
		// added after one activity finishes is seen by the next start.
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * The AR row shows only on a device with a compass; it cycles AUTO, ON, OFF, AUTO, and
	 * the screen orientation and the orientation sensors follow it.
	 */
	@Test
	public void arRowShownOnlyWithCompassCyclesAutoOnOff()
	{
		StarChart activity = MenuDriver.start();
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		// With no magnetic field sensor added, the first start must not offer the AR row.
		assertFalse(MenuDriver.hasRow(MenuDriver.drawer(activity), R.string.AR_Mode));
		activity.finish();

		// Adding a magnetic field sensor before the next start makes the AR row appear.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		activity = MenuDriver.start();
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		ExpandableListView list = MenuDriver.drawer(activity);
		// These are the expected states after each click from the starting AUTO. Click 1 gives ON
		// with the orientation fixed (NOSENSOR) and listeners registered. Click 2 gives OFF with
		// sensor-driven rotation and no listeners. Click 3 returns to AUTO with sensor rotation
		// and the listeners back.
		String[] cycle = { "ON", "OFF", "AUTO" };
		int[] orientation = { ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR,
			ActivityInfo.SCREEN_ORIENTATION_SENSOR };
		boolean[] listening = { true, false, true };
		for (int i = 0; i < cycle.length; i++)
		{
			MenuDriver.clickRow(activity, list, R.string.AR_Mode);
			assertEquals(cycle[i], extraText(activity, R.string.AR_Mode));
			assertEquals(orientation[i], activity.getRequestedOrientation());
			// Any registered listener counts as listening; the check does not tell which sensors
			// are registered.
			assertEquals(listening[i], !shadowOf(sensors()).getListeners().isEmpty());
		}
	}

	/**
	 * On a device with no light sensor a saved AUTO night mode starts as OFF, and the row
	 * cycles ON, OFF, ON. With a light sensor AUTO stays, follows the light, and the row cycles
	 * ON, OFF, AUTO.
	 */
	@Test
	public void nightModeRowCyclesAutoOnOff()
	{
		// A saved auto night mode is seeded before the start so the activity reads it at launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("starchart_preferences", Context.MODE_PRIVATE)
			.edit().putBoolean("autonightmode", true).commit();
		StarChart activity = MenuDriver.start();
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		ExpandableListView list = MenuDriver.drawer(activity);
		// Group 2 is the Mode section, third in the menu order checked by
		// sectionsFollowWhatIsBought. Expanding and settling it lays out the Night Mode row so
		// extraText can find it.
		list.expandGroup(2);
		MenuDriver.settle(activity);
		// With no light sensor the saved AUTO shows as OFF, and the cycle that follows never
		// offers AUTO.
		assertEquals("OFF", extraText(activity, R.string.Night_Mode));
		for (String text : new String[] { "ON", "OFF", "ON" })
		{
			MenuDriver.clickRow(activity, list, R.string.Night_Mode);
			assertEquals(text, extraText(activity, R.string.Night_Mode));
			// The row's text and the engine's NightMode_Setting flag must agree after every click:
			// the flag is true only for ON.
			assertEquals(text.equals("ON"), nightMode());
		}
		activity.finish();

		// The same sensor object is kept because the sensor events below are built for it.
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(sensors()).addSensor(light);
		RuntimeEnvironment.getApplication().getSharedPreferences("starchart_preferences", Context.MODE_PRIVATE)
			.edit().putBoolean("autonightmode", true).commit();
		activity = MenuDriver.start();
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		list = MenuDriver.drawer(activity);
		list.expandGroup(2);
		MenuDriver.settle(activity);
		assertEquals("AUTO", extraText(activity, R.string.Night_Mode));
		// In AUTO the light reading drives night mode: 2 lux turns it on and 400 lux turns it off,
		// with the check splitting at 10 lux.
		for (float lux : new float[] { 2, 400 })
		{
			shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] { lux }).build());
			// A renderer frame runs between the sensor event and the check, and the flag is read
			// only after it.
			StarChartLauncher.frame(activity.getRenderer());
			assertEquals(lux < 10, nightMode());
		}
		// With a light sensor the cycle from AUTO passes through ON and OFF and returns to AUTO.
		for (String text : new String[] { "ON", "OFF", "AUTO" })
		{
			MenuDriver.clickRow(activity, list, R.string.Night_Mode);
			assertEquals(text, extraText(activity, R.string.Night_Mode));
		}
	}

	private static boolean nightMode()
	{
		// Reads the shadowed engine's boolean store by the element's ordinal; the test compares
		// this against the row's shown text.
		return ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.NightMode_Setting.ordinal()];
	}

	/**
	 * The Explore row takes the engine to Explore3D anchored on Earth, the Sky View row
	 * (shown instead of Explore there) goes home, and Back in Explore3D goes home too.
	 */
	@Test
	public void exploreSkyViewAndBackGoingHome()
	{
		StarChart activity = MenuDriver.start();
		ExpandableListView list = MenuDriver.drawer(activity);
		// Earth's hash is the anchor the Explore row must set on the camera; going home resets the
		// anchor to 0.
		long earth = Planets.getPlanetByEnum(Names.Earth).getHash();
		// There are two rounds from Home. The first leaves Explore3D by the Sky View row and the
		// second by Back. Each must end in Home with no anchor, so the next round starts from the
		// same state.
		for (boolean backGoesHome : new boolean[] { false, true })
		{
			MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
			// hasRow searches the adapter rather than the laid-out rows, so it also sees rows of
			// collapsed groups.
			assertFalse(MenuDriver.hasRow(list, R.string.Sky_View));
			MenuDriver.clickRow(activity, list, R.string.explore_mode_iap_title);
			assertEquals(AppState.Explore3D, AppStateInterface.GetAppState());
			assertEquals(earth, ShadowCameraInterface.slAnchoredHash);
			if (backGoesHome)
			{
				activity.onBackPressed();
				MenuDriver.settle(activity);
			}
			else
			{
				MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
				// In Explore3D the Explore row is swapped for Sky View, the reverse of what Home
				// shows.
				assertFalse(MenuDriver.hasRow(list, R.string.explore_mode_iap_title));
				MenuDriver.clickRow(activity, list, R.string.Sky_View);
			}
			assertEquals(AppState.Home, AppStateInterface.GetAppState());
			assertEquals(0, ShadowCameraInterface.slAnchoredHash);
		}
	}

	/** Each section of the main menu as "Section: row, row, ...". */
	private static List<String> menuSections(StarChart activity)
	{
		List<String> sections = new ArrayList<String>();
		ExpandableListAdapter adapter = MenuDriver.drawer(activity).getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++)
		{
			// The group id doubles as the section title's string resource id, and each child is
			// read as MainMenuItemData for its name id.
			StringBuilder text = new StringBuilder(activity.getString((int) adapter.getGroupId(g)) + ":");
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
			{
				// Names follow the title after ": " and are joined with ", ", giving for example
				// "Support: Online Support Page, Troubleshooting, Redeem Code".
				text.append(c == 0 ? " " : ", ").append(activity.getString(((MainMenuItemData) adapter.getChild(g, c)).GetName()));
			}
			sections.add(text.toString());
		}
		return sections;
	}

	/**
	 * The main menu offers each unbought upgrade, and the rows of a feature only once it is bought
	 * (Satellites also brings the Hubble viewer and hides the redeem row).
	 */
	@Test
	public void sectionsFollowWhatIsBought()
	{
		StarChart activity = MenuDriver.start();
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		// With fresh preferences, Messier Objects and Explore Mode already sit among the features,
		// while Meteor Showers and Satellites are offered as upgrades.
		assertEquals(Arrays.asList("Upgrades: Meteor Showers, Satellites, Extended Solar System, Comets",
			"Night Sky Objects: Solar System, Stars, Constellations, Messier Objects", "Mode: Night Mode, Explore Mode, Tours",
			"Settings: Display Settings, Location", "Social: Google+, Facebook, Twitter",
			"Support: Online Support Page, Troubleshooting, Redeem Code"), menuSections(activity));
		activity.finish();

		// This swaps the purchases: Satellites and Meteor Showers become bought, and Explore Mode
		// and Messier Objects become unbought.
		RuntimeEnvironment.getApplication().getSharedPreferences("starchart_preferences", Context.MODE_PRIVATE).edit()
			.putBoolean("satellitesbought", true).putBoolean("meteorshowersbought", true)
			.putBoolean("exploremodebought", false).putBoolean("messierobjectsbought", false).commit();
		activity = MenuDriver.start();
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		// After the swap, Messier Objects and Explore Mode move into Upgrades and Meteor Showers
		// and Satellites join Night Sky Objects. Mode loses Explore Mode and Tours and gains
		// Hubble Viewer, and Support drops Redeem Code.
		assertEquals(Arrays.asList("Upgrades: Extended Solar System, Messier Objects, Explore Mode, Comets",
			"Night Sky Objects: Solar System, Stars, Constellations, Meteor Showers, Satellites", "Mode: Night Mode, Hubble Viewer",
			"Settings: Display Settings, Location", "Social: Google+, Facebook, Twitter",
			"Support: Online Support Page, Troubleshooting"), menuSections(activity));
	}

	/** The menu key and the home icon open and close the main menu; Back closes a page first. */
	@Test
	public void menuKeyAndHomeIconToggleTheMenuAndBackClosesAnOpenPageFirst()
	{
		StarChart activity = MenuDriver.start();
		assertFalse(drawerOpen(activity));

		// The menu key toggles the drawer: the first press opens it and the second closes it.
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		assertTrue(drawerOpen(activity));
		// Checking the drawer's on-screen texts confirms its rows are laid out, not only that the
		// drawer is flagged open.
		assertTrue(StarChartLauncher.textsOnScreen(MenuDriver.drawer(activity)).contains(activity.getString(R.string.Solar_System)));
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		assertFalse(drawerOpen(activity));

		// The action bar's home icon toggles the drawer the same way; settle lets the slide finish
		// before each check.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		MenuDriver.settle(activity);
		assertTrue(drawerOpen(activity));
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		MenuDriver.settle(activity);
		assertFalse(drawerOpen(activity));

		// A page opened from the menu takes the first Back; the app stays in front.
		ViewGroup pages = (ViewGroup) activity.findViewById(R.id.menu_layout);
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		// Opening a page from the menu closes the drawer and adds the page's views under the menu
		// layout.
		MenuDriver.clickRow(activity, MenuDriver.drawer(activity), R.string.Display_Settings);
		assertFalse(drawerOpen(activity));
		assertNotNull(pages.findViewById(R.id.prefs_listview));
		// Back removes the page instead of finishing the activity.
		activity.onBackPressed();
		MenuDriver.settle(activity);
		assertNull(pages.findViewById(R.id.prefs_listview));
		assertFalse(activity.isFinishing());
	}
}
