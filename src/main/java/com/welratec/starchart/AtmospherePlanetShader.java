package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

/**
 * Surfaces seen through an atmosphere: the shaded surface (diffuse on unit 0, shading gradient on
 * unit 1) takes on the air's colour towards the limb, looked up in the ground atmosphere gradient
 * on unit 2.
 */
public class AtmospherePlanetShader extends GenericPlanetShader
{
	private int cameraPositionHandle;
	private int atmosphereGradientTextureHandle;

	public AtmospherePlanetShader()
	{
		super(R.raw.planet_surface_generic_vp, R.raw.planet_surface_atmosphere_fp, 1);
	}

	@Override
	protected void getHandles(int program)
	{
		super.getHandles(program);
		cameraPositionHandle = GLES20.glGetUniformLocation(program, "uEyePos");
		atmosphereGradientTextureHandle = GLES20.glGetUniformLocation(program, "atmosphereGradientTexture");
	}

	@Override
	public void setGLPointers(Mesh mesh)
	{
		super.setGLPointers(mesh);
		GLES20.glUniform1i(atmosphereGradientTextureHandle, 2);

		// The eye in the mesh's own units, relative to its centre
		Vector3D eyePos = getCameraPosition().copy();
		eyePos.subtract(mesh.getGlobalPosition());
		eyePos.divideScalar(mesh.getScale().x);
		GLES20.glUniform3f(cameraPositionHandle, eyePos.x, eyePos.y, eyePos.z);
	}
}
