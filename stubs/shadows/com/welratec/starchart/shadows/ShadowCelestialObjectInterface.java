package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.CelestialObjectInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: CelestialObjectInterface. Nothing is hidden by
 * another body, and every label is fully opaque.
 */
@Implements(CelestialObjectInterface.class)
public class ShadowCelestialObjectInterface
{
	@Implementation
	protected static boolean CalculateIsVisible(long hash)
	{
		return true;
	}

	@Implementation
	protected static float GetSuggestedLabelOpacity(long hash)
	{
		return 1;
	}
}
