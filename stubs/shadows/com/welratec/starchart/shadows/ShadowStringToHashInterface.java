package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.StringToHashInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: StringToHashInterface. Every object hash is one
 * deterministic 64-bit hash (FNV-1a) of the kind of object and the arguments, never 0, which means
 * "nothing".
 */
@Implements(StringToHashInterface.class)
public class ShadowStringToHashInterface
{
	public static long Hash(String kind, Object... args)
	{
		long hash = 0xcbf29ce484222325L;
		hash = Mix(hash, kind);
		for (Object arg : args)
		{
			hash = Mix(hash, "\u0000" + arg);
		}
		return (hash == 0) ? 1 : hash;
	}

	private static long Mix(long hash, String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			hash ^= text.charAt(i);
			hash *= 0x100000001b3L;
		}
		return hash;
	}

	@Implementation
	protected static long GetHashForString(String string) { return Hash("String", string); }

	@Implementation
	protected static long GenerateSatelliteHash(String name) { return Hash("Satellite", name); }

	@Implementation
	protected static long GeneratePlanetHash(int id) { return Hash("Planet", id); }

	@Implementation
	protected static long GenerateStarHash(String name, String constellation, String designation, String spectralClass, float magnitude, float declination, float rightAscension, int variant, int multState, short zone)
	{
		return Hash("Star", name, constellation, designation, spectralClass, magnitude, declination, rightAscension, variant, multState, zone);
	}

	@Implementation
	protected static long GenerateConstellationHash(String name) { return Hash("Constellation", name); }

	@Implementation
	protected static long GenerateMessierHash(String name) { return Hash("Messier", name); }

	@Implementation
	protected static long GenerateMeteorHash(String name) { return Hash("Meteor", name); }
}
