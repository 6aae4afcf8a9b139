/*
 * Native tour access: GetTourData returns a list of strings, DoTour starts a tour by name and
 * AbortTour stops it.
 */
package com.welratec.starchart.xplat;

import java.util.ArrayList;

public class ToursInterface 
{
	/////////////////
	//JNI methods.

	//Queries	
		
	public static native ArrayList<String> GetTourData();

	//Commands	
	public static native void DoTour(String tourName);
	public static native void AbortTour();
	

}
