package com.welratec.starchart;

import android.os.Build;

import java.util.Locale;

/**
 * Matches the running device against lists of manufacturer and model names. A name matches when
 * the device's value contains it, ignoring case, so an empty manufacturer name matches every
 * manufacturer and "BNTV" matches "BNTV400".
 */
public abstract class Device
{
	private final String[] masManufacturers;
	private final String[] masModels;

	public Device(String[] manufacturers, String[] models)
	{
		masManufacturers = manufacturers;
		masModels = models;
	}

	/**
	 * A further condition a matcher can add to the name checks.
	 */
	public abstract boolean extendedFilter();

	public boolean isThisDevice()
	{
		return containsAny(Build.MANUFACTURER, masManufacturers)
				&& containsAny(Build.MODEL, masModels)
				&& extendedFilter();
	}

	private static boolean containsAny(String value, String[] names)
	{
		if (value == null)
		{
			return false;
		}

		String lsValue = value.toLowerCase(Locale.US);

		for (String name : names)
		{
			if (lsValue.contains(name.toLowerCase(Locale.US)))
			{
				return true;
			}
		}

		return false;
	}
}
