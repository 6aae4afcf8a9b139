package com.welratec.engine.device;

/**
 * Tells the native engine about the screen. Engine loads the library.
 */
public class ScreenPropertiesInterface
{
	public static native void SetDPI(int dpi);
}
