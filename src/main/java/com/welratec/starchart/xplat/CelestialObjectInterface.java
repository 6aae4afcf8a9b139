/*
 * Native queries of visibility and suggested label opacity for an object identified by hash.
 */
package com.welratec.starchart.xplat;

public class CelestialObjectInterface
{
	public static native boolean CalculateIsVisible(long hash);
	public static native float GetSuggestedLabelOpacity(long hash);
}
