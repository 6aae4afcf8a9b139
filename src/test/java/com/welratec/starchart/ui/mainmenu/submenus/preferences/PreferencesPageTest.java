/*
 * Checks the Display Settings page: its checkboxes write the shadowed engine settings, its rows
 * depend on purchases, and a ticked setting is still set after a fresh start. The page is opened
 * through MenuDriver and checkboxes are found by their row's shown title. The group holding a row
 * must therefore be expanded and laid out before it is searched.
 */
package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.shadows.ShadowAppDataNativeInterface;
import com.welratec.starchart.ui.mainmenu.MenuDriver;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesPageTest
{
	private static boolean setting(AppDataElementEnum element)
	{
		// Reads the shadowed engine's boolean store by the element's ordinal.
		return ShadowAppDataNativeInterface.sabBools[element.ordinal()];
	}

	private static ExpandableListView openDisplaySettings(StarChart activity)
	{
		MenuDriver.key(activity, KeyEvent.KEYCODE_MENU);
		MenuDriver.clickRow(activity, MenuDriver.drawer(activity), R.string.Display_Settings);
		return (ExpandableListView) activity.findViewById(R.id.prefs_listview);
	}

	/** The checkbox of the shown row with the given title. */
	private static CheckBox checkBox(StarChart activity, ExpandableListView list, int titleId)
	{
		// Only rows laid out as child views are searched, so a row in a collapsed group ends in
		// the AssertionError.
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View row = list.getChildAt(i);
			TextView title = (TextView) row.findViewById(R.id.settings_item_name);
			if (title != null && title.getText().toString().equals(activity.getString(titleId)))
			{
				return (CheckBox) row.findViewById(R.id.settings_checkbox);
			}
		}
		throw new AssertionError("no row " + activity.getString(titleId));
	}

	/** Ticking a display setting saves it when the page closes, and the next start reads it back. */
	@Test
	public void tickedSettingIsSavedAndReadBackOnTheNextStart()
	{
		StarChart activity = MenuDriver.start();
		assertFalse(setting(AppDataElementEnum.GridSphere_Setting));
		ExpandableListView list = openDisplaySettings(activity);
		CheckBox grid = checkBox(activity, list, R.string.Equatorial_Grid);
		assertFalse(grid.isChecked());
		// The click writes the engine setting at once; Back then closes the page before the
		// activity finishes.
		grid.performClick();
		assertTrue(setting(AppDataElementEnum.GridSphere_Setting));
		activity.onBackPressed();
		MenuDriver.settle(activity);
		activity.finish();

		// A fresh start must leave the setting ticked.
		MenuDriver.start();
		assertTrue(setting(AppDataElementEnum.GridSphere_Setting));
	}

	/**
	 * Rows of unbought features are left out until bought; the Metric row shows and writes the
	 * miles setting inverted.
	 */
	@Test
	public void rowsFollowPurchasesAndMetricRowWritesMilesInverted()
	{
		StarChart activity = MenuDriver.start();
		ExpandableListView list = openDisplaySettings(activity);
		// hasRow checks the page's adapter, so rows in collapsed groups count. With no purchases
		// seeded, Messier Objects and Auto Tour are shown while Satellites and Comets are not.
		assertTrue(MenuDriver.hasRow(list, R.string.Messier_Objects));
		assertTrue(MenuDriver.hasRow(list, R.string.Auto_Tour));
		assertFalse(MenuDriver.hasRow(list, R.string.Satellites));
		assertFalse(MenuDriver.hasRow(list, R.string.Comets));

		// The last group holds the Metric row, so it is expanded and settled for checkBox to find
		// the row.
		list.expandGroup(list.getExpandableListAdapter().getGroupCount() - 1);
		MenuDriver.settle(activity);
		CheckBox metric = checkBox(activity, list, R.string.Metric);
		// Metric starts ticked, and unticking it sets UseMiles_Setting to true, the inverse of
		// what the row shows.
		assertTrue(metric.isChecked());
		metric.performClick();
		assertTrue(setting(AppDataElementEnum.UseMiles_Setting));
		activity.onBackPressed();
		MenuDriver.settle(activity);

		// Setting the Satellites flag directly and reopening the page rebuilds its rows with
		// Satellites included.
		ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.Satellites.ordinal()] = true;
		list = openDisplaySettings(activity);
		assertTrue(MenuDriver.hasRow(list, R.string.Satellites));
	}
}
