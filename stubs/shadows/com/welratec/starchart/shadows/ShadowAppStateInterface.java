package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.AppStateInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: AppStateInterface. It keeps the app state as the
 * AppState ordinal and moves the camera with it. Entering Location_Menu asks the platform UI
 * manager to open the location page; any state change ends a running tour.
 */
@Implements(AppStateInterface.class)
public class ShadowAppStateInterface
{
	public static final int HOME = 0;
	public static final int FLYING = 1;
	public static final int EXPLORE_3D = 2;
	public static final int TOUR_MODE = 3;
	public static final int LOCATION_MENU = 4;

	public static int siState = HOME;

	public static void reset()
	{
		siState = HOME;
	}

	@Implementation
	protected static int GetCppAppState()
	{
		return siState;
	}

	/**
	 * The cross-fade is a matter of drawing, which this stand-in does not do.
	 */
	@Implementation
	protected static void SetCppAppState(int state, long hash, boolean permitCrossFade)
	{
		SetState(state, hash);
	}

	/**
	 * Flying needs a body to fly to and Explore3D a body to look at; values outside 0..4 are
	 * ignored.
	 */
	static void SetState(int state, long hash)
	{
		switch (state)
		{
		case HOME:
			ShadowCameraInterface.GoHome();
			break;
		case FLYING:
			if (!ShadowCameraInterface.FlyTo(hash)) return;
			break;
		case EXPLORE_3D:
			ShadowCameraInterface.Anchor(hash);
			break;
		case TOUR_MODE:
			break;
		case LOCATION_MENU:
			break;
		default:
			return;
		}
		ShadowToursInterface.siTour = -1;
		siState = state;
		if (state == LOCATION_MENU)
		{
			ShadowStarChartXPlat.OpenLocationMenu();
		}
	}
}
