package com.welratec.starchart.shadows;

import com.welratec.engine.device.ScreenPropertiesInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: ScreenPropertiesInterface keeps the DPI.
 */
@Implements(ScreenPropertiesInterface.class)
public class ShadowScreenPropertiesInterface
{
	public static int siDPI = 0;

	public static void reset()
	{
		siDPI = 0;
	}

	@Implementation
	protected static void SetDPI(int dpi)
	{
		siDPI = dpi;
	}
}
