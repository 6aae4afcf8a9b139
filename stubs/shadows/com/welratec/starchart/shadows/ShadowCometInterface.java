/*
 * Only GetCount looks at the purchase. Every indexed getter except GetId checks just the index
 * bounds, giving catalogue data for any valid index and 0, null, false or a zero vector otherwise.
 */
package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.CometInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static com.welratec.starchart.shadows.EngineCatalogue.COMETS;

/**
 * Stands in for the native engine libscxplat: CometInterface serves EngineCatalogue's comets once
 * they are bought (Comets_IAP in app data, or OnPurchasedComets), and none before.
 */
@Implements(CometInterface.class)
public class ShadowCometInterface
{
	public static boolean sbPurchased = false;

	public static void reset()
	{
		sbPurchased = false;
	}

	private static boolean Valid(int i)
	{
		return i >= 0 && i < COMETS.length;
	}

	@Implementation
	protected static int GetCount()
	{
		return (sbPurchased || ShadowAppDataNativeInterface.GetBool(AppDataElementEnum.Comets_IAP)) ? COMETS.length : 0;
	}

	@Implementation
	protected static long GetHash(int i) { return Valid(i) ? EngineCatalogue.CometHash(i) : 0; }

	@Implementation
	protected static void OnPurchasedComets() { sbPurchased = true; }

	@Implementation
	protected static int GetId(int i) { return i; }

	@Implementation
	protected static String GetName(int i) { return Valid(i) ? COMETS[i].msName : null; }

	@Implementation
	protected static String GetDesignation(int i) { return Valid(i) ? COMETS[i].msDesignation : null; }

	/** From the Earth, in scene axes and world units (AU). */
	@Implementation
	protected static double[] GetPosition(int i)
	{
		double jd = ShadowCameraInterface.JulianDate();
		return Valid(i) ? EngineCatalogue.ToSceneFromEarth(EngineCatalogue.CometPosition(i, jd), jd) : new double[3];
	}

	@Implementation
	protected static float GetMagnitude(int i)
	{
		return Valid(i) ? EngineCatalogue.CometMagnitude(i, ShadowCameraInterface.JulianDate()) : 0;
	}

	@Implementation
	protected static boolean IsDebris(int i) { return Valid(i) && COMETS[i].mbDebris; }
}
