/*
 * Static helpers that look up string resources by id or by resource name, returning an empty
 * string for id 0.
 */
package com.welratec.starchart.localisation;

import android.content.Context;

public class Localisation
{
	private Localisation()
	{
	}	

	public static String GetString(Context pxContext, int id)
	{
		// Convenience function - resource id 0 yields an empty string
		if (id != 0)
		{
			return pxContext.getString(id);
		}
		else
		{
			return "";
		}
	}

	public static int GetResIDFromString(Context pxContext, String key) {
		// getIdentifier returns 0 for an unknown name, so GetString with a missing key gives an
		// empty string instead of throwing.
		return pxContext.getResources().getIdentifier(key, "string", pxContext.getPackageName());
	}

	public static String GetString(Context pxContext, String key) {
		return GetString(pxContext, GetResIDFromString(pxContext, key));
	}
}
