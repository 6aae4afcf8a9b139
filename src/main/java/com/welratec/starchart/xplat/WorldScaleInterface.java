/*
 * Reads the current world scale factor from native code.
 */
package com.welratec.starchart.xplat;

public class WorldScaleInterface 
{
	public static native double GetWorldScale();
}
