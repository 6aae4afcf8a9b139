package com.welratec.starchart;

import android.opengl.GLES20;
import android.os.SystemClock;

import com.welratec.android.opengl.Mesh;

/**
 * Gas giant whose cloud bands drift: the diffuse texture on unit 0 is read through offsets from
 * the flow texture on unit 1 that sway with time, then shaded through the gradient on unit 2.
 */
public class JupiterShader extends GenericPlanetShader
{
	private int timeHandle;
	private int flowTextureHandle;

	public JupiterShader()
	{
		super(R.raw.planet_surface_generic_vp, R.raw.planet_surface_jupiter_fp, 2);
	}

	@Override
	protected void getHandles(int program)
	{
		super.getHandles(program);
		timeHandle = GLES20.glGetUniformLocation(program, "uTime");
		flowTextureHandle = GLES20.glGetUniformLocation(program, "flowTexture");
	}

	@Override
	public void setGLPointers(Mesh mesh)
	{
		super.setGLPointers(mesh);
		GLES20.glUniform1i(flowTextureHandle, 1);

		// Seconds, wrapped so the float keeps its precision
		GLES20.glUniform1f(timeHandle, (SystemClock.uptimeMillis() % 1000000L) * 0.001f);
	}
}
