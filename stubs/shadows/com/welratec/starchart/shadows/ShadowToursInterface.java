package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.ToursInterface;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: ToursInterface serves EngineCatalogue's tours. A
 * tour puts the app in TourMode and flies to each of its bodies in turn, STOP_STEPS updates
 * each; at its end, or when aborted, the state and camera anchor from before come back.
 */
@Implements(ToursInterface.class)
public class ShadowToursInterface
{
	public static final int STOP_STEPS = 60;

	/** Index into EngineCatalogue.TOUR_NAMES, -1 when no tour runs. */
	public static int siTour = -1;
	public static int siStop;
	private static int siStepsAtStop;
	private static int siStateBefore;
	private static long slAnchorBefore;

	public static void reset()
	{
		siTour = -1;
		siStop = 0;
		siStepsAtStop = 0;
	}

	@Implementation
	protected static ArrayList<String> GetTourData()
	{
		return new ArrayList<String>(Arrays.asList(EngineCatalogue.TOUR_NAMES));
	}

	/** An unknown name starts nothing. */
	@Implementation
	protected static void DoTour(String tourName)
	{
		int tour = Arrays.asList(EngineCatalogue.TOUR_NAMES).indexOf(tourName);
		if (tour < 0) return;
		if (siTour < 0)
		{
			// A flight under way ends at its body, so the tour returns there in Explore3D.
			siStateBefore = (ShadowAppStateInterface.siState == ShadowAppStateInterface.FLYING) ? ShadowAppStateInterface.EXPLORE_3D : ShadowAppStateInterface.siState;
			slAnchorBefore = ShadowCameraInterface.slAnchoredHash;
		}
		siTour = tour;
		siStop = 0;
		siStepsAtStop = 0;
		ShadowAppStateInterface.siState = ShadowAppStateInterface.TOUR_MODE;
		ShadowCameraInterface.FlyTo(EngineCatalogue.BodyHash(EngineCatalogue.TOUR_STOPS[tour][0]));
	}

	@Implementation
	protected static void AbortTour()
	{
		if (siTour >= 0) EndTour();
	}

	static void Tick()
	{
		if (siTour < 0 || ++siStepsAtStop < STOP_STEPS) return;
		siStepsAtStop = 0;
		siStop++;
		int[] stops = EngineCatalogue.TOUR_STOPS[siTour];
		if (siStop < stops.length)
		{
			ShadowCameraInterface.FlyTo(EngineCatalogue.BodyHash(stops[siStop]));
		}
		else
		{
			EndTour();
		}
	}

	private static void EndTour()
	{
		siTour = -1;
		ShadowAppStateInterface.siState = siStateBefore;
		if (siStateBefore == ShadowAppStateInterface.HOME || siStateBefore == ShadowAppStateInterface.LOCATION_MENU)
		{
			ShadowCameraInterface.GoHome();
		}
		else
		{
			ShadowCameraInterface.Anchor(slAnchorBefore);
		}
	}
}
