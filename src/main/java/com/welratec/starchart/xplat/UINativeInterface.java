package com.welratec.starchart.xplat;

/**
 * Only static members. The private constructor blocks instantiation.
 */
public class UINativeInterface {

	//////////////
	// queries
	//////////////
	public static native boolean IsLightSensorAvailable();
	
	///////////////////////////////
	// private constructor
	private UINativeInterface()
	{
		// since this is a collection of static methods, no objects should be created from the class.
	}
}
