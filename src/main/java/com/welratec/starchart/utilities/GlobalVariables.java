/*
 * Holds process-wide static state for the camera, view, frame timing and the star sprite texture.
 * It can be read and written from anywhere without synchronization, so each value is only as
 * current as its last writer made it.
 */
package com.welratec.starchart.utilities;

import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;

public class GlobalVariables
{
	public static Vector3D	cameraForward;
	public static Vector3D	cameraUp;
	public static float		screenOrientation;
	public static float		labelOrientation;
	public static float		frameTime;
	public static CGRect	view;
	public static float		fieldOfView;
	public static Texture2D starSpritePage;

	public static Vector3DDouble 	cameraPos;
}
