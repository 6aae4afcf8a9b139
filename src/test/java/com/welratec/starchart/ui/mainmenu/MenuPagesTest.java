/*
 * Opens pages from the main menu and the action bar, then checks the pages, engine calls and
 * intents they produce. Rows are found in the drawer's adapter after the home icon opens it.
 * Clicks run with the main looper idled rather than with MenuDriver's frame-and-draw settle, and
 * renderer frames are played where the engine must act on a request. Pages are read from the menu
 * layout's first child. Results come from the shadowed engine interfaces, started intents, dialogs
 * and a WebView shadow that records its post.
 */
package com.welratec.starchart.ui.mainmenu;

import static com.welratec.starchart.StarChartLauncher.frame;
import static com.welratec.starchart.StarChartLauncher.launchIntent;
import static com.welratec.starchart.StarChartLauncher.start;
import static com.welratec.starchart.StarChartLauncher.textsOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.welratec.android.opengl.CGPoint;
import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartRenderer;
import com.welratec.starchart.shadows.ShadowARCalibrationModelWrapper;
import com.welratec.starchart.shadows.ShadowAppDataNativeInterface;
import com.welratec.starchart.shadows.ShadowSelectionInterface;
import com.welratec.starchart.shadows.ShadowToursInterface;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.ui.mainmenu.submenus.SupportPageMenuController;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.AppStateInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Arrays;

/** The main menu's rows and action-bar items that open pages, tours, viewer and links. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest
{
	/** Robolectric's WebView drops posts; this one keeps the last and loads its URL. */
	@Implements(WebView.class)
	public static class ShadowPostingWebView extends ShadowWebView
	{
		/**
		 * Static so that a test can read the last post without reaching the shadow instance; each
		 * post overwrites both fields.
		 */
		static String ssUrl;
		static byte[] sabData;

		@Implementation
		protected void postUrl(String url, byte[] postData)
		{
			ssUrl = url;
			sabData = postData;
			// Also loading the URL makes the shadow record it as the web view's loaded URL.
			loadUrl(url);
		}
	}

	private static void idle()
	{
		// Runs the tasks posted to the main looper, so work posted by clicks and back presses
		// completes before the test checks. No renderer frames or draws happen here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawer's row named nameId, after opening the menu with the home icon; null if not shown. */
	private static Runnable row(final StarChart activity, final int nameId)
	{
		// The drawer is opened even when the row turns out to be missing, so a null result still
		// leaves the menu open.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		idle();
		final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.left_drawer);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++)
		{
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
			{
				if (((IListItemData) adapter.getChild(g, c)).GetName() == nameId)
				{
					list.expandGroup(g);
					// The group is expanded before the flat position is taken, because a collapsed
					// group's children have no flat list position.
					final int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					final long id = adapter.getChildId(g, c);
					// The click is returned unrun, so a caller can test whether the row exists and
					// click it later. The click passes the adapter's child id.
					return new Runnable()
					{
						public void run()
						{
							list.performItemClick(null, flat, id);
							idle();
						}
					};
				}
			}
		}
		return null;
	}

	private static void clickRow(StarChart activity, int nameId)
	{
		Runnable click = row(activity, nameId);
		// fail throws, so run is reached only for a row that was found.
		if (click == null) fail("no row " + activity.getString(nameId));
		click.run();
	}

	/** The page opened last (PageViewFactory puts each new page first in the menu layout). */
	private static View topPage(StarChart activity)
	{
		// Returns null when the menu layout has no child, which is how the tests detect a closed
		// page.
		return ((ViewGroup) activity.findViewById(R.id.menu_layout)).getChildAt(0);
	}

	@Test
	public void toursListTheEngineToursAndPickingOneStartsIt()
	{
		StarChart activity = start(launchIntent(null)).get();
		clickRow(activity, R.string.Tours);

		// The engine's two tours are listed by title, and position 1 picks the second.
		assertTrue(textsOnScreen(topPage(activity)).containsAll(Arrays.asList("Introductory Tour", "Solar System Tour")));
		ListView tours = (ListView) topPage(activity).findViewById(R.id.genericListView);
		assertEquals(2, tours.getCount());
		tours.performItemClick(null, 1, 1);
		// The chosen tour reaches the engine by the next renderer frame, so the checks come after
		// it.
		frame(activity.getRenderer());

		assertEquals(1, ShadowToursInterface.siTour);
		assertEquals(AppStateInterface.AppState.TourMode, AppStateInterface.GetAppState());
	}

	@Test
	public void hubbleViewerOpensOverTheSkyAndClosesAfterItsLastPhoto()
	{
		StarChart activity = start(launchIntent(null)).get();
		StarChartRenderer renderer = activity.getRenderer();
		// Before the Satellites flag is set, the adapter has no Hubble Viewer row; this call also
		// leaves the drawer open.
		assertNull("no Hubble row before Satellites are bought", row(activity, R.string.Hubble_Viewer));
		// The flag is set directly in the shadowed engine store rather than through preferences,
		// and clickRow's own reopening of the menu then finds the row.
		ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.Satellites.ordinal()] = true;

		clickRow(activity, R.string.Hubble_Viewer);
		frame(renderer);
		assertTrue(renderer.mpxHubblePhotoViewer.IsActive);

		// Each tap shows the next of the nine photos; the tap on the last closes the viewer.
		long selected = ShadowSelectionInterface.slSelectedHash;
		// Nine taps cover nine photos: the viewer must still be active before each tap, and only
		// the ninth tap closes it.
		for (int i = 0; i < 9; i++)
		{
			assertTrue(renderer.mpxHubblePhotoViewer.IsActive);
			renderer.onTap(new CGPoint(240, 400));
			frame(renderer);
		}
		assertFalse(renderer.mpxHubblePhotoViewer.IsActive);
		assertEquals("the taps went to the viewer, not the sky", selected, ShadowSelectionInterface.slSelectedHash);
	}

	@Test
	public void shareGivesAShareIntentWithTheScreenshot()
	{
		StarChart activity = start(launchIntent(null)).get();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		// Share starts from the options menu; the looper is idled and a frame is played before the
		// chooser is read.
		idle();
		frame(activity.getRenderer());

		// The share intent is wrapped in a chooser, so the ACTION_SEND intent travels as the
		// chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", image.getScheme());
		// The stream is a content URI whose last path segment names a PNG in the cache directory,
		// and the decoded image must be as wide as the display.
		Bitmap shot = BitmapFactory.decodeFile(new File(activity.getCacheDir(), image.getLastPathSegment()).getPath());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, shot.getWidth());
	}

	@Test
	public void followUsRowsOpenTheirLinks()
	{
		StarChart activity = start(launchIntent(null)).get();
		// hosts[i] is the host expected from rows[i], and the two arrays are walked together.
		String[] hosts = {"plus.google.com", "m.facebook.com", "mobile.twitter.com"};
		int[] rows = {R.string.Google_Plus, R.string.Facebook, R.string.Twitter};
		for (int i = 0; i < rows.length; i++)
		{
			clickRow(activity, rows[i]);
			// Started activities are read from the application, and each read consumes one, so
			// every click's link is checked in turn.
			Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(hosts[i], link.getData().getHost());
		}
	}

	@Test
	@Config(shadows = ShadowPostingWebView.class)
	public void supportPageLoadsInItsWebViewWithTheDeviceDetailsPosted()
	{
		StarChart activity = start(launchIntent(null)).get();
		// The latitude is set before the page opens so that it appears in the posted form.
		ShadowAppDataNativeInterface.safFloats[AppDataElementEnum.GPSManualLatitude_Setting.ordinal()] = 51.5f;
		clickRow(activity, R.string.Online_Support_Page);

		WebView web = (WebView) topPage(activity).findViewById(R.id.support_page_webview);
		// The shadow's static fields hold the post made while the page was opening.
		assertEquals("https://sites.google.com/site/exampleuserguide/home", ShadowPostingWebView.ssUrl);
		String posted = new String(ShadowPostingWebView.sabData);
		// The body is form-encoded: fields are joined by '&', the space in the product name is
		// written as %20, and the float latitude is written as 51.5.
		assertTrue(posted, posted.contains("brand=" + Build.BRAND + "&model=" + Build.MODEL));
		assertTrue(posted, posted.contains("&lat=51.5&"));
		assertTrue(posted, posted.contains("&product=Star%20Chart&"));
		// A progress dialog stays up while the page loads.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		// The web engine reports the page loaded.
		shadowOf(web).getWebViewClient().onPageFinished(web, ShadowPostingWebView.ssUrl);
		// Once loading finishes, the web view is shown and the dialog hidden. Hiding is not
		// dismissal, which the Back step checks next.
		assertEquals(View.VISIBLE, web.getVisibility());
		assertFalse(progress.isShowing());

		// Back on the guide's home page closes the page and lets go of its dialog.
		activity.onBackPressed();
		idle();
		assertTrue(shadowOf(progress).hasBeenDismissed());
	}

	@Test
	public void supportPageOpenedAgainLoadsAgainAndBackBeforeALoadClosesIt()
	{
		StarChart activity = start(launchIntent(null)).get();
		// Robolectric's WebView drops the post, so the page has no URL yet.
		clickRow(activity, R.string.Online_Support_Page);
		// With no URL loaded, the first Back closes the page and leaves the menu layout empty.
		activity.onBackPressed();
		idle();
		assertNull(topPage(activity));

		// The same page loaded, closed and opened again starts a load in its fresh web view.
		SupportPageMenuController page = new SupportPageMenuController(activity);
		page.OnOpenFromParentMenu(null);
		WebView web = (WebView) topPage(activity).findViewById(R.id.support_page_webview);
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://sites.google.com/site/exampleuserguide/home");
		page.OnClosed();
		page.OnOpenFromParentMenu(null);
		// The reopened page shows its progress dialog again, meaning a fresh load has started in
		// its new web view.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void arCalibrationPagesReachTheEngine()
	{
		StarChart activity = start(launchIntent(null)).get();
		StarChartRenderer renderer = activity.getRenderer();
		clickRow(activity, R.string.Troubleshooting);
		((ListView) topPage(activity).findViewById(R.id.genericListView)).performItemClick(null, 0, 0);
		idle();
		frame(renderer);
		assertEquals("figure-8 requested", 1, ShadowARCalibrationModelWrapper.siMode);
		assertTrue(textsOnScreen(topPage(activity)).contains(activity.getString(R.string.Compass_Interference_Title)));

		// Reject moves on to the calibration tool, read as mode 2.
		topPage(activity).findViewById(R.id.troubleshootingPageButtonReject).performClick();
		frame(renderer);
		assertEquals("the tool requested", 2, ShadowARCalibrationModelWrapper.siMode);
		assertTrue(textsOnScreen(topPage(activity)).contains(activity.getString(R.string.Calibration_Tool_Title)));

		// The calibrated flag is set first so that Reset visibly clears it.
		ShadowARCalibrationModelWrapper.sbCalibrated = true;
		topPage(activity).findViewById(R.id.troubleshootingPageButtonReset).performClick();
		frame(renderer);
		assertFalse("reset", ShadowARCalibrationModelWrapper.sbCalibrated);

		// Confirm finalises the calibration, leaving it calibrated again and the mode back at 0;
		// the check needs both the looper idled and a frame.
		topPage(activity).findViewById(R.id.troubleshootingPageButtonConfirm).performClick();
		idle();
		frame(renderer);
		assertTrue("finalised", ShadowARCalibrationModelWrapper.sbCalibrated);
		assertEquals(0, ShadowARCalibrationModelWrapper.siMode);
	}
}
