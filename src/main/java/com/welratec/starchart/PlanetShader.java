package com.welratec.starchart;

import android.content.Context;

import com.welratec.android.opengl.Camera;
import com.welratec.android.opengl.Shader;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.components2.PlanetFactory;
import com.welratec.starchart.utilities.GlobalVariables;

/**
 * Base of the shaders that draw planets, rings and atmospheres. Planets are drawn relative to the
 * camera: each mesh is placed at its body's position less the camera's, and the scene camera
 * stays at the origin.
 */
public abstract class PlanetShader extends Shader
{
	public PlanetShader(Context context, int vertexShaderId, int fragmentShaderId)
	{
		super(context, vertexShaderId, fragmentShaderId);
	}

	/**
	 * Called once before each body is drawn with this shader.
	 */
	public abstract void update();

	/**
	 * The Sun's position relative to the camera. A new vector on every call.
	 */
	protected Vector3D getLightPosition()
	{
		Vector3DDouble sunPosition = PlanetFactory.sun.getDoublePrecisionPosition().copy();
		sunPosition.subtract(GlobalVariables.cameraPos);
		return new Vector3D(sunPosition.x, sunPosition.y, sunPosition.z);
	}

	/**
	 * The scene camera's position: the first camera made, the renderer's camera at the origin.
	 */
	protected Vector3D getCameraPosition()
	{
		return Camera.getCameras().get(0).getGlobalPosition();
	}
}
