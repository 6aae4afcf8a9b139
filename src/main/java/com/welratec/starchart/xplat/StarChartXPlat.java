/*
 * Static JNI entry points for the native engine. They cover launch with input and UI callbacks,
 * per-frame update and input processing, camera readback into a JNICamera, stepwise loading with
 * progress queries, and shutdown.
 */
package com.welratec.starchart.xplat;

import com.welratec.starchart.xplat.input.IInputReceiver;
import com.welratec.starchart.xplat.input.IPlatformUIManager;

public class StarChartXPlat 
{
	//JNI methods.
	public static native void onLaunch(IInputReceiver inputReceiver, IPlatformUIManager platformUIManager);
	public static native void update();
	public static native void shutdown();

	public static native void ProcessInputs();
	public static native void GetCameraVars(JNICamera cameraValueHolder);
	
	public static native void DoNextLoadJob();
	
	public static native void OnFinishedLoading();
	public static native boolean IsLoading();
	public static native float GetLoadingProgress();
	public static native boolean GetTapped();
	
	static 
	{
		// Runs when the class initialises, so libscxplat is loaded before any native method in
		// this class executes.
		System.loadLibrary("scxplat");
	}
}
