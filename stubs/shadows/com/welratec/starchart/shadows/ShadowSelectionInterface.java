package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.input.SelectionInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: SelectionInterface keeps the selected hash.
 */
@Implements(SelectionInterface.class)
public class ShadowSelectionInterface
{
	public static long slSelectedHash = 0;

	public static void reset()
	{
		slSelectedHash = 0;
	}

	@Implementation
	protected static long GetSelectedHash()
	{
		return slSelectedHash;
	}

	@Implementation
	protected static void SetSelectedHash(long hash)
	{
		slSelectedHash = hash;
	}
}
