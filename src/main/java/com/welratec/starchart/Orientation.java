package com.welratec.starchart;

import com.welratec.android.opengl.Vector3D;

/**
 * The latest raw readings of the orientation sensors, in the device's own axes: the magnetic field
 * (heading) and the pull of gravity.
 */
public class Orientation
{
	public Vector3D rawHeading = new Vector3D();
	public Vector3D rawGravity = new Vector3D();
}
