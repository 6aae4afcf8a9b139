/*
 * Drives the upgrade flow as a user does: the app is started with StarChartLauncher, the main menu
 * drawer is opened through the home item, and its rows are read and clicked through the expandable
 * list's adapter. Dialogs are confirmed by their positive button. Each outcome is checked in three
 * places: the engine's app-data flags in ShadowAppDataNativeInterface.sabBools, the
 * "starchart_preferences" file, and the menu section that lists the upgrade. Every UI step is
 * followed by idling the main looper, so posted work and dialogs exist before the asserts read
 * them.
 */
package com.welratec.starchart.iaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartLauncher;
import com.welratec.starchart.shadows.ShadowAppDataNativeInterface;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Upgrades through the main menu, the IAP pages, IAPModel and the Google bridge. */
@RunWith(RobolectricTestRunner.class)
public class IAPModelTest
{
	/**
	 * Runs with the default billing behaviour: the purchase reaches the upgrade's page, but
	 * nothing is unlocked, saved or moved out of Upgrades.
	 */
	@Test
	public void unpaidPurchaseLeavesTheUpgradeLocked()
	{
		// The start's store connection has restored nothing: the store owns nothing.
		StarChart activity = StarChartLauncher.start(StarChartLauncher.launchIntent(null)).get();
		openMenu(activity);
		// All four upgrades are unbought at the start, and the list comparison also fixes their
		// order.
		assertEquals(Arrays.asList("Meteor Showers", "Satellites", "Extended Solar System", "Comets"),
				rows(activity, R.string.Upgrades));

		buy(activity, R.string.Meteor_Showers);
		// One frame, with its UI-thread time, lets the purchase's outcome land before the asserts
		// read it.
		StarChartLauncher.frame(activity.getRenderer());
		assertEquals("Meteor Showers", ((TextView) activity.findViewById(R.id.iapName)).getText().toString());
		// The flags are indexed by the element enum's ordinal.
		assertFalse(ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.MeteorShowers.ordinal()]);
		assertFalse(preferences().getBoolean("meteorshowersbought", false));
		openMenu(activity);
		assertTrue(rows(activity, R.string.Upgrades).contains("Meteor Showers"));
	}

	/**
	 * Swaps in ShadowPaidBillingClient; the billing package must be instrumented for a shadow of
	 * its class to take effect.
	 */
	@Test
	@Config(shadows = ShadowPaidBillingClient.class, instrumentedPackages = "com.android.billingclient.api")
	public void paidPurchaseUnlocksAndSavesTheUpgradeAndARestoreReappliesOnlyWhatTheStoreOwns()
	{
		StarChart activity = StarChartLauncher.start(StarChartLauncher.launchIntent(null)).get();
		openMenu(activity);
		buy(activity, R.string.Satellites);
		StarChartLauncher.frame(activity.getRenderer());

		assertTrue(ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.Satellites.ordinal()]);
		assertTrue(preferences().getBoolean("satellitesbought", false));
		AlertDialog unlocked = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(unlocked.isShowing());
		assertEquals("Satellites unlocked", shadowOf(unlocked).getTitle().toString());
		openMenu(activity);
		// A bought upgrade leaves Upgrades and shows under Night Sky Objects instead.
		assertEquals(Arrays.asList("Meteor Showers", "Extended Solar System", "Comets"), rows(activity, R.string.Upgrades));
		assertTrue(rows(activity, R.string.Night_Sky_Objects).contains("Satellites"));

		// The app's own record is lost: the store's restore gives Satellites back, and nothing else.
		ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.Satellites.ordinal()] = false;
		// Only the app-side flag is cleared, while ownership stays in the paid billing client, so
		// reconnecting is expected to restore Satellites and no other upgrade.
		AndroidUIManager.GetInstance().getIAPModel().ConnectToStore();
		StarChartLauncher.frame(activity.getRenderer());
		assertTrue(ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.Satellites.ordinal()]);
		assertFalse(ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.MeteorShowers.ordinal()]);
		assertFalse(ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.Comets_IAP.ordinal()]);
	}

	@Test
	public void redeemCodeIsRefused()
	{
		StarChart activity = StarChartLauncher.start(StarChartLauncher.launchIntent(null)).get();
		openMenu(activity);
		click(activity, R.string.Redeem_Code);
		AlertDialog redeem = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) redeem.findViewById(R.id.redeem_text_input)).setText("STARS-2013");
		// Submits the typed code; the idle lets the refusal dialog replace the redeem dialog as
		// the latest.
		redeem.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		AlertDialog invalid = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(invalid.isShowing());
		assertEquals("Invalid Code", shadowOf(invalid).getTitle().toString());
		assertEquals("That code is not valid.", shadowOf(invalid).getMessage().toString());
		StarChartLauncher.frame(activity.getRenderer());
		// Four unbought upgrades remain, so the refused code unlocked nothing.
		assertEquals(4, AndroidUIManager.GetInstance().getIAPModel().GetUnPurchasedItems().size());
	}

	/** Picks the upgrade's row, presses the price button, and confirms in the store dialog. */
	private static void buy(Activity activity, int rowNameId)
	{
		// Opens the upgrade's page; every upgrade bought here is expected to show the same price.
		click(activity, rowNameId);
		TextView price = (TextView) activity.findViewById(R.id.PurchaseButton);
		assertEquals("$0.99", price.getText().toString());
		price.performClick();
		idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Proceeding to store", shadowOf(confirm).getTitle().toString());
		// Confirming hands over to the billing client; the caller then runs a frame before
		// checking.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void openMenu(Activity activity)
	{
		// The home item opens the main menu drawer.
		activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
		idle();
	}

	/** The names of the rows in the main menu's section, or none if it is not shown. */
	private static List<String> rows(Activity activity, int sectionNameId)
	{
		List<String> names = new ArrayList<String>();
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.left_drawer);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++)
		{
			// Group views are built fresh from the adapter and matched by title; if no section
			// matches, the list stays empty.
			if (text(adapter.getGroupView(g, false, null, list), R.id.main_menu_group_title).equals(activity.getString(sectionNameId)))
			{
				for (int c = 0; c < adapter.getChildrenCount(g); c++)
				{
					names.add(text(adapter.getChildView(g, c, false, null, list), R.id.main_menu_item_name));
				}
			}
		}
		return names;
	}

	private static void click(Activity activity, int rowNameId)
	{
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.left_drawer);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++)
		{
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
			{
				if (text(adapter.getChildView(g, c, false, null, list), R.id.main_menu_item_name).equals(activity.getString(rowNameId)))
				{
					// Expanding first is needed because flat positions count only the children of
					// expanded groups, so a collapsed group's child has no position to click.
					list.expandGroup(g);
					list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
					idle();
					return;
				}
			}
		}
		// A missing row fails the test here instead of the click being silently skipped.
		throw new AssertionError("no row " + activity.getString(rowNameId));
	}

	private static String text(android.view.View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void idle()
	{
		// Runs every task already due on the main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static android.content.SharedPreferences preferences()
	{
		// The app's own preferences file, fetched on each call so it reflects writes made during
		// the test.
		return RuntimeEnvironment.getApplication().getSharedPreferences("starchart_preferences", Context.MODE_PRIVATE);
	}
}
