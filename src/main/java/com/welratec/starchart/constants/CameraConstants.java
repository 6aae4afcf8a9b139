/*
 * Fixed upper and lower limits for the camera zoom value.
 */
package com.welratec.starchart.constants;

public class CameraConstants
{

	public static final float MAX_CAMERA_ZOOM = 1.0f;

	public static final float MIN_CAMERA_ZOOM = 0.007f;

}
