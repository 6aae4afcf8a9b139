/*
 * Native planet queries in two stages. GetCount and GetHash(i) enumerate planets by index, and
 * every other method here takes the resulting hash. Vector-like values such as rotations and
 * position come back as double arrays.
 */
package com.welratec.starchart.xplat;

public class PlanetInterface
{
	public static native int GetCount();
	public static native long GetHash(int i);
	public static native int GetSatelliteCount(long hash);
	
	public static native String GetName(long hash);
	public static native float GetAbsMag(long hash);
	public static native float GetEqDiameter(long hash);
	public static native float GetPolDiameter(long hash);
	public static native float GetOrbitalPeriod(long hash);
	public static native float GetRotationalPeriod(long hash);
	public static native float GetSurfaceGravity(long hash);
	public static native float GetPixelWidth(long hash);
	public static native float GetAxialTilt(long hash);
	
	public static native float GetTemperatureDay(long hash);
	public static native float GetTemperatureNight(long hash);

	public static native double[] GetPivotRotation(long hash);
	public static native double[] GetBaryCenterRotation(long hash);
	/**
	 * Unlike the comet and satellite position getters, planet position is looked up by hash rather
	 * than index.
	 */
	public static native double[] GetPosition(long hash);
	
	public static native void UpdateRotation(long hash);
}
