package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.WorldScaleInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: WorldScaleInterface. World units are AU.
 */
@Implements(WorldScaleInterface.class)
public class ShadowWorldScaleInterface
{
	@Implementation
	protected static double GetWorldScale()
	{
		return 1.0;
	}
}
