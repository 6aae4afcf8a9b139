/*
 * Wraps the native calibration calls, converting between ARCalibrationMode and the int the native
 * side uses.
 */
package com.welratec.starchart.xplat;

public class ARCalibrationModelWrapper 
{
	/////////////////////////////////
	//Enums
	/////////////////////////////////
	public enum ARCalibrationMode
	{
		/**
		 * Declaration order sets the ordinals exchanged with native code, so reordering or
		 * inserting values changes what each int means.
		 */
		NULL_MODE,
		FIGURE_8,
		TOOL
	}

	/////////////////////////////////
	//Getters
	/////////////////////////////////
	public ARCalibrationMode GetMode()
	{
		int mode = GetXPlatCalibrationMode();
		// The native int is used directly as an index into values(), so it must be 0 to 2; any
		// other value throws ArrayIndexOutOfBoundsException.
		return ARCalibrationMode.values()[mode];
	}

	/////////////////////////////////
	//Setters
	/////////////////////////////////
	public void OnCalibrationModeRequested(ARCalibrationMode mode)
	{
		OnXPlatCalibrationModeRequested(mode.ordinal());
	}
	
	/////////////////////////////////
	//JNI methods
	/////////////////////////////////
	private native void OnXPlatCalibrationModeRequested(int mode);
	private native int GetXPlatCalibrationMode();
	public native void OnAccepted();
	public native void OnCancelled();
	public native void OnReset();
}
