package com.welratec.starchart.shadows;

import com.welratec.engine.device.ScreenPropertiesInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: ScreenPropertiesInterface. The stand-in draws
 * nothing, so it has no use for the DPI.
 */
@Implements(ScreenPropertiesInterface.class)
public class ShadowScreenPropertiesInterface
{
	@Implementation
	protected static void SetDPI(int dpi)
	{
	}
}
