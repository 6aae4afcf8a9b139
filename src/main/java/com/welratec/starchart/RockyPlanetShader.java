package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Mesh;

/**
 * Airless bodies: surface texture on unit 0 with its relief from a normal map on unit 1, shaded
 * through the gradient on unit 2.
 */
public class RockyPlanetShader extends GenericPlanetShader
{
	private int normalTextureHandle;

	public RockyPlanetShader()
	{
		super(R.raw.planet_surface_rocky_vp, R.raw.planet_surface_rocky_fp, 2);
	}

	@Override
	protected void getHandles(int program)
	{
		super.getHandles(program);
		normalTextureHandle = GLES20.glGetUniformLocation(program, "normalTexture");
	}

	@Override
	public void setGLPointers(Mesh mesh)
	{
		super.setGLPointers(mesh);
		GLES20.glUniform1i(normalTextureHandle, 1);
	}
}
