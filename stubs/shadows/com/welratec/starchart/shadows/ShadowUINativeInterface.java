package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.UINativeInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: UINativeInterface. This stand-in reads no light
 * sensor.
 */
@Implements(UINativeInterface.class)
public class ShadowUINativeInterface
{
	@Implementation
	protected static boolean IsLightSensorAvailable()
	{
		return false;
	}
}
