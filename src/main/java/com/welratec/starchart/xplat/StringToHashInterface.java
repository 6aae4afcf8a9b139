/*
 * Native functions that produce long hashes. One hashes an arbitrary string, and the rest each
 * cover one object kind; the star variant combines many catalogue fields into one value.
 */
package com.welratec.starchart.xplat;

public class StringToHashInterface 
{
	public static native long GetHashForString(String string);
	public static native long GenerateSatelliteHash(String name);
	public static native long GeneratePlanetHash(int id);
	public static native long GenerateStarHash(String name, String constellation, String designation, String spectralClass, float magnitude, float declination, float rightAscension, int variant, int multState, short zone);
	public static native long GenerateConstellationHash(String name);
	public static native long GenerateMessierHash(String name);
	public static native long GenerateMeteorHash(String name);
}
