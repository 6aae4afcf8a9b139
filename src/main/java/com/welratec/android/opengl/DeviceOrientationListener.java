package com.welratec.android.opengl;

/**
 * Told by DeviceOrientation.updateOrientation about each orientation reading.
 */
public interface DeviceOrientationListener
{
	void onReceivedRotate(DeviceOrientation.Orientation orientation);
}
