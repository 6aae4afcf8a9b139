package com.welratec.starchart.constants2;

/**
 * Julian dates count days, so JD 2451546.0 is 1.0 day after J2000.
 */
public class UnitConstants
{

	/**	The Julian date of the J2000 epoch */
	public static double J2000 = 2451545.0;

}
