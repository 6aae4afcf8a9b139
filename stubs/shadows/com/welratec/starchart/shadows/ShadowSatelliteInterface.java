package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.SatelliteInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static com.welratec.starchart.shadows.EngineCatalogue.SATELLITES;

/**
 * Stands in for the native engine libscxplat: SatelliteInterface serves EngineCatalogue's
 * satellites: the basic ones always, all thirteen once bought (Satellites in app data, or
 * OnPurchasedSatellites), and the Battle School at index 13 once enabled. The Battle School
 * counts in GetCount only after the thirteen, so SatelliteRenderer's loop never reaches index 13
 * before.
 */
@Implements(SatelliteInterface.class)
public class ShadowSatelliteInterface
{
	public static boolean sbPurchased = false;
	public static boolean sbBattleSchoolEnabled = false;

	public static void reset()
	{
		sbPurchased = false;
		sbBattleSchoolEnabled = false;
	}

	private static boolean Valid(int i)
	{
		return i >= 0 && i < SATELLITES.length;
	}

	@Implementation
	protected static int GetCount()
	{
		if (!sbPurchased && !ShadowAppDataNativeInterface.GetBool(AppDataElementEnum.Satellites))
		{
			return EngineCatalogue.BASIC_SATELLITE_COUNT;
		}
		return EngineCatalogue.PURCHASED_SATELLITE_COUNT + (sbBattleSchoolEnabled ? 1 : 0);
	}

	@Implementation
	protected static long GetHash(int i) { return Valid(i) ? EngineCatalogue.SatelliteHash(i) : 0; }

	@Implementation
	protected static String GetName(int i) { return Valid(i) ? SATELLITES[i].msName : null; }

	/** From the Earth, in scene axes and world units (AU). */
	@Implementation
	protected static double[] GetPosition(int i)
	{
		double jd = ShadowCameraInterface.JulianDate();
		return Valid(i) ? EngineCatalogue.ToSceneFromEarth(EngineCatalogue.SatellitePosition(i, jd), jd) : new double[3];
	}

	@Implementation
	protected static float GetMagnitude(int i) { return Valid(i) ? SATELLITES[i].mfMagnitude : 0; }

	@Implementation
	protected static boolean IsSpecial(int i) { return Valid(i) && SATELLITES[i].mbSpecial; }

	@Implementation
	protected static void EnableBattleSchoolSatellite() { sbBattleSchoolEnabled = true; }

	@Implementation
	protected static void OnPurchasedSatellites(boolean hideBasic)
	{
		sbPurchased = true;
	}
}
