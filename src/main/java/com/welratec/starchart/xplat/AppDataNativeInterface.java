/*
 * Gives typed static access to app data held on the native side. Each public accessor turns an
 * AppDataElementEnum into its ordinal and calls the matching private native method, which takes an
 * int element id. Booleans and floats go through separate native getters and setters.
 */
package com.welratec.starchart.xplat;

public class AppDataNativeInterface 
{
	/**
	 * Ids sent to native code are ordinals, so this order must match the native element list.
	 * Inserting an entry shifts every later id; for example, inserting one before RunCount moves
	 * its id from 47 to 48.
	 */
	public enum AppDataElementEnum
	{
		//Settings
		GridSphere_Setting,
		Atmosphere_Setting,
		OrbitLines_Setting,
		EclipticPlane_Setting,
		Show3DUI_Setting,
		Compass_Setting,
		LensEffects_Setting,
		Constellations_Setting,
		ConstellationImages_Setting,
		MeteorShowers_Setting,
		StarLabels_Setting,
		PlanetLabels_Setting,
		ConstellationLabels_Setting,
		LatinNames_Setting,
		MessierLabels_Setting,
		MeteorLabels_Setting,
		SatelliteLabels_Setting,
		CometLabels_Setting,
		ARMode_Setting,
		AutoAR_Setting,
		NightMode_Setting,
		AutoNightMode_Setting,
		IdleTours_Setting,
		UseGPS_Setting,
		UseParsecs_Setting,
		UseMiles_Setting,
		UseAU_Setting,
		
		//State
		Notification_Setting,
		HasRated_Setting,
		HasProvidedFeedback_Setting,
		FirstRun_Setting,
		FirstRunWithTour_Setting,
		ARAvailable_Setting,
		
		//IAP Setting
		ExtendedSolarSystem,
		MeteorShowers,
		TwoMStars,
		HiResMessiers,
		HiResConstellations,
		Satellites,
		Comets_IAP,
		BasicConstellationImages,
		Messiers,
		ExploreMode,
		
		//Location Data
		GPSSensorLatitude_Setting,
		GPSSensorLongitude_Setting,
		GPSManualLatitude_Setting,
		GPSManualLongitude_Setting,
		
		RunCount,
		DisplaySettingCount
	};
	
	public static native void InitialiseListeners();
	
	// overload the native calls with enums.
	public static void SetAppDataBool(AppDataElementEnum enumID, boolean set)
	{
		// Overload resolution picks the private native int version here because the argument is an
		// int ordinal, not the enum, so this does not recurse.
		SetAppDataBool(enumID.ordinal(), set);
	}
	
	public static boolean GetAppDataBool(AppDataElementEnum enumID)
	{
		return GetAppDataBool(enumID.ordinal());
	}
	
	public static void SetAppDataFloat(AppDataElementEnum enumID, float value)
	{
		SetAppDataFloat(enumID.ordinal(), value);
	}
	
	public static float GetAppDataFloat(AppDataElementEnum enumID)
	{
		return GetAppDataFloat(enumID.ordinal());
	}
	
	// private constructor since there should be no instances of this class; it should only be used statically.
	private AppDataNativeInterface()
	{
	}
	
	private static native void SetAppDataBool(int elementId, boolean set);
	private static native boolean GetAppDataBool(int elementId);
	private static native void SetAppDataFloat(int elementId, float value);
	private static native float GetAppDataFloat(int elementId);
	
}
