package com.welratec.starchart;

import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Camera;

/**
 * The renderer's scene camera. The sky and the planets are drawn relative to the viewer, so this
 * camera stays at the origin; planet shaders measure the eye from it.
 */
public class SCCamera extends Camera
{
	/**
	 * @param screenRect the view the camera fills
	 */
	public SCCamera(CGRect screenRect)
	{
		super();
	}
}
