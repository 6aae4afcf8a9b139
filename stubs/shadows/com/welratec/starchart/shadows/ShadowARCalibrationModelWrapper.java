package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.ARCalibrationModelWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: its one AR calibration model, shared by every
 * ARCalibrationModelWrapper. It keeps the requested mode (the ARCalibrationMode ordinal); accept
 * and cancel end the calibration (mode 0), accept marks the device calibrated and reset clears
 * that.
 */
@Implements(ARCalibrationModelWrapper.class)
public class ShadowARCalibrationModelWrapper
{
	public static int siMode = 0;
	public static boolean sbCalibrated = false;

	public static void reset()
	{
		siMode = 0;
		sbCalibrated = false;
	}

	@Implementation
	protected void OnXPlatCalibrationModeRequested(int mode)
	{
		siMode = mode;
	}

	@Implementation
	protected int GetXPlatCalibrationMode()
	{
		return siMode;
	}

	@Implementation
	protected void OnAccepted()
	{
		sbCalibrated = true;
		siMode = 0;
	}

	@Implementation
	protected void OnCancelled()
	{
		siMode = 0;
	}

	@Implementation
	protected void OnReset()
	{
		sbCalibrated = false;
	}
}
