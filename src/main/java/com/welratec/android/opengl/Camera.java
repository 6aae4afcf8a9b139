package com.welratec.android.opengl;

import java.util.ArrayList;

/**
 * An entity that views the scene. Every camera made is listed, in order of making.
 */
public class Camera extends Entity
{
	private static final ArrayList<Camera> cameras = new ArrayList<Camera>();

	public Camera()
	{
		super(null);
		setName("Camera");
		setType(EntityType.CAMERA);
		cameras.add(this);
	}

	public static ArrayList<Camera> getCameras()
	{
		return cameras;
	}
}
