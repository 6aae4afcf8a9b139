package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.PlanetInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static com.welratec.starchart.shadows.EngineCatalogue.BODIES;
import static com.welratec.starchart.shadows.EngineCatalogue.BodyIndex;

/**
 * Stands in for the native engine libscxplat: PlanetInterface serves EngineCatalogue's bodies in
 * components2/Names order, the ones after the Moon only once ExtendedSolarSystem is bought.
 * Rotations follow the clock, so UpdateRotation keeps nothing. A hash that is no body gets
 * empty values.
 */
@Implements(PlanetInterface.class)
public class ShadowPlanetInterface
{
	@Implementation
	protected static int GetCount()
	{
		return ShadowAppDataNativeInterface.GetBool(AppDataElementEnum.ExtendedSolarSystem) ? BODIES.length : EngineCatalogue.BASIC_BODY_COUNT;
	}

	@Implementation
	protected static long GetHash(int i)
	{
		return (i >= 0 && i < BODIES.length) ? EngineCatalogue.BodyHash(i) : 0;
	}

	private static EngineCatalogue.Body Body(long hash)
	{
		int index = BodyIndex(hash);
		return (index >= 0) ? BODIES[index] : new EngineCatalogue.Body("", -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	@Implementation
	protected static int GetSatelliteCount(long hash) { return Body(hash).miSatellites; }

	@Implementation
	protected static String GetName(long hash) { return Body(hash).msName; }

	@Implementation
	protected static float GetAbsMag(long hash) { return Body(hash).mfAbsMag; }

	@Implementation
	protected static float GetEqDiameter(long hash) { return Body(hash).mfEqDiameter; }

	@Implementation
	protected static float GetPolDiameter(long hash) { return Body(hash).mfPolDiameter; }

	@Implementation
	protected static float GetOrbitalPeriod(long hash) { return (float) Body(hash).mdPeriodDays; }

	@Implementation
	protected static float GetRotationalPeriod(long hash) { return Body(hash).mfRotationDays; }

	@Implementation
	protected static float GetSurfaceGravity(long hash) { return Body(hash).mfGravity; }

	@Implementation
	protected static float GetAxialTilt(long hash) { return Body(hash).mfAxialTilt; }

	@Implementation
	protected static float GetTemperatureDay(long hash) { return Body(hash).mfTempDay; }

	@Implementation
	protected static float GetTemperatureNight(long hash) { return Body(hash).mfTempNight; }

	@Implementation
	protected static float GetPixelWidth(long hash)
	{
		int index = BodyIndex(hash);
		if (index < 0) return 0;
		double[] position = EngineCatalogue.BodyPosition(index, ShadowCameraInterface.JulianDate());
		return ShadowCameraInterface.PixelWidth(position, BODIES[index].mfEqDiameter, ShadowStarChartXPlat.ScreenHeight());
	}

	/** Quaternion (x, y, z, w): the spin about the body's axis since J2000. */
	@Implementation
	protected static double[] GetPivotRotation(long hash)
	{
		EngineCatalogue.Body body = Body(hash);
		double days = ShadowCameraInterface.JulianDate() - EngineCatalogue.J2000;
		double angle = (body.mfRotationDays > 0) ? 2 * Math.PI * (days / body.mfRotationDays % 1) : 0;
		return new double[] { 0, Math.sin(angle / 2), 0, Math.cos(angle / 2) };
	}

	/** Quaternion (x, y, z, w): the axial tilt. */
	@Implementation
	protected static double[] GetBaryCenterRotation(long hash)
	{
		double tilt = Math.toRadians(Body(hash).mfAxialTilt);
		return new double[] { Math.sin(tilt / 2), 0, 0, Math.cos(tilt / 2) };
	}

	/** From the Earth, in scene axes and world units (AU, as the world scale is 1). */
	@Implementation
	protected static double[] GetPosition(long hash)
	{
		int index = BodyIndex(hash);
		if (index < 0) return new double[3];
		double jd = ShadowCameraInterface.JulianDate();
		return EngineCatalogue.ToSceneFromEarth(EngineCatalogue.BodyPosition(index, jd), jd);
	}

	@Implementation
	protected static void UpdateRotation(long hash)
	{
	}
}
