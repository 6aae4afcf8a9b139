package com.welratec.starchart.iaps;

/**
 * The store a build sells through, and the licence it checks. PlatformSpecificObjects picks the
 * store bridge and the licence checker by it.
 */
public enum StoreType
{
	GOOGLE,
	SAMSUNG,
	AMAZON,
	DUMMY,
	GOOGLE_EDUCATION
}
