package com.welratec.starchart;

/**
 * Units a distance can be shown in (see SelectableObject.distanceFormatted).
 */
public enum DistanceUnits
{
	KM,
	Miles,
	AU,
	LY,
	Parsec
}
