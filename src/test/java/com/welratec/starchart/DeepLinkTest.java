package com.welratec.starchart;

import static com.welratec.starchart.StarChartLauncher.frame;
import static com.welratec.starchart.StarChartLauncher.launchIntent;
import static com.welratec.starchart.StarChartLauncher.start;
import static com.welratec.starchart.StarChartLauncher.textsOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.welratec.starchart.shadows.ShadowCameraInterface;
import com.welratec.starchart.shadows.ShadowSelectionInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Deep links at launch and in a later intent. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest
{
	@Test
	public void deepLinkSelectsTheObjectOrOpensTheUpgradePage()
	{
		ActivityController<StarChart> controller = start(launchIntent("starchart://Mars"));
		StarChart activity = controller.get();
		// The checks follow a rendered frame, by which time the link's selection has reached the
		// shadows.
		frame(activity.getRenderer());
		long mars = Planets.getPlanet("Mars").getHash();
		assertEquals(mars, ShadowSelectionInterface.slSelectedHash);
		// The camera locks onto the same hash that is selected.
		assertEquals(mars, ShadowCameraInterface.slLockedHash);

		controller.newIntent(launchIntent("starchart://Nowhere"));
		frame(activity.getRenderer());
		assertEquals("an unknown name selects nothing", mars, ShadowSelectionInterface.slSelectedHash);

		controller.newIntent(launchIntent("starchart://Jupiter"));
		frame(activity.getRenderer());
		assertEquals(Planets.getPlanet("Jupiter").getHash(), ShadowSelectionInterface.slSelectedHash);

		// Satellites are not bought: their upgrade page opens.
		controller.newIntent(launchIntent("starchart://satellite/iss"));
		// Running the main looper's pending work lets the page open before the menu layout is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup pages = (ViewGroup) activity.findViewById(R.id.menu_layout);
		// The first child of the menu layout must show the satellite purchase text.
		assertTrue(textsOnScreen(pages.getChildAt(0)).contains(activity.getString(R.string.Satellites_IAP_Info)));
	}
}
