/*
 * Enumerates commands. Reordering changes every later ordinal, so any code that sends ordinals as
 * ids depends on this order.
 */
package com.welratec.starchart.xplat;

public enum CommandID 
{
	ZoomIn,
	ZoomOut,
	ZoomAuto,
	CloseDataBox,
	ShowDataBox,
	HideDataBox,
	TravelToPlanet,
	GoHome,
	StartVoiceControl,
	CustomCommand,
	IAPPurchase_MeteorShowers,
	IAPPurchase_Satellites,
	IAPPurchase_ExtendedSolarSystem,
	IAPPurchase_BasicConstellationImages,
	IAPPurchase_BasicMessiers,	
	IAPPurchase_ExploreMode,
	IAPPurchase_Comets
}
