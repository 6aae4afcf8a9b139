package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.JNICamera;
import com.welratec.starchart.xplat.StarChartXPlat;
import com.welratec.starchart.xplat.input.IInputReceiver;
import com.welratec.starchart.xplat.input.IPlatformUIManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: StarChartXPlat. It keeps the input receiver and
 * the platform UI manager from onLaunch, loads in LOAD_JOBS jobs, reads the inputs once a frame
 * (a tap makes GetTapped true for that frame) and hands out the shared camera.
 */
@Implements(StarChartXPlat.class)
public class ShadowStarChartXPlat
{
	public static final int LOAD_JOBS = 3;

	public static IInputReceiver sxInputReceiver;
	public static IPlatformUIManager sxPlatformUIManager;
	public static int siLoadJobsDone;
	public static boolean sbTapped;
	public static boolean sbFinishedLoading;

	public static void reset()
	{
		sxInputReceiver = null;
		sxPlatformUIManager = null;
		siLoadJobsDone = 0;
		sbTapped = false;
		sbFinishedLoading = false;
	}

	/** No library to load. */
	@Implementation
	protected static void __staticInitializer__()
	{
	}

	@Implementation
	protected static void onLaunch(IInputReceiver inputReceiver, IPlatformUIManager platformUIManager)
	{
		sxInputReceiver = inputReceiver;
		sxPlatformUIManager = platformUIManager;
		ShadowUINativeInterface.OnLaunch();
	}

	@Implementation
	protected static void update()
	{
		ShadowCameraInterface.Tick();
		ShadowToursInterface.Tick();
		ShadowUINativeInterface.Tick();
	}

	@Implementation
	protected static void shutdown()
	{
		sxInputReceiver = null;
		sxPlatformUIManager = null;
	}

	/**
	 * With AutoAR on, AR mode follows the device: on while it is held up and AR is available, off
	 * while it lies flat.
	 */
	@Implementation
	protected static void ProcessInputs()
	{
		sbTapped = false;
		if (sxInputReceiver == null) return;

		sbTapped = sxInputReceiver.IsTapped();
		if (ShadowAppDataNativeInterface.GetBool(AppDataElementEnum.AutoAR_Setting))
		{
			ShadowAppDataNativeInterface.SetBool(AppDataElementEnum.ARMode_Setting,
				sxInputReceiver.IsARModeAvailable() && !sxInputReceiver.IsFlat());
		}
		ShadowCameraInterface.ApplyInputs(sxInputReceiver,
			ShadowAppDataNativeInterface.GetBool(AppDataElementEnum.ARMode_Setting), ScreenHeight());
	}

	@Implementation
	protected static void GetCameraVars(JNICamera cameraValueHolder)
	{
		ShadowCameraInterface.FillCamera(cameraValueHolder, ScreenWidth(), ScreenHeight());
	}

	@Implementation
	protected static void DoNextLoadJob()
	{
		if (siLoadJobsDone < LOAD_JOBS) siLoadJobsDone++;
	}

	@Implementation
	protected static void OnFinishedLoading()
	{
		sbFinishedLoading = true;
	}

	@Implementation
	protected static boolean IsLoading()
	{
		return siLoadJobsDone < LOAD_JOBS;
	}

	@Implementation
	protected static float GetLoadingProgress()
	{
		return (float) siLoadJobsDone / LOAD_JOBS;
	}

	@Implementation
	protected static boolean GetTapped()
	{
		return sbTapped;
	}

	/** At least 1 (also before onLaunch), so the camera always has a size to work with. */
	static float ScreenWidth()
	{
		return Math.max(1, (sxPlatformUIManager != null) ? sxPlatformUIManager.GetScreenWidth() : 0);
	}

	static float ScreenHeight()
	{
		return Math.max(1, (sxPlatformUIManager != null) ? sxPlatformUIManager.GetScreenHeight() : 0);
	}

	static void OpenLocationMenu()
	{
		if (sxPlatformUIManager != null) sxPlatformUIManager.OpenLocationMenu();
	}
}
