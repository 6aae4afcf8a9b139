package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

/**
 * The Sun's surface with the simple sun fragment program: the diffuse texture on unit 0 coloured
 * through the sun colour gradient on unit 2 (unit 1 holds the flow texture), with a glow of
 * fresnelColor towards the limb.
 */
public class SunShader extends GenericPlanetShader
{
	public Color3D fresnelColor = new Color3D(1, 1, 1, 1);

	private int cameraPositionHandle;
	private int uniformColorHandle;

	public SunShader()
	{
		super(R.raw.planet_surface_generic_vp, R.raw.simple_sun_fp, 2);
	}

	@Override
	protected void getHandles(int program)
	{
		super.getHandles(program);
		cameraPositionHandle = GLES20.glGetUniformLocation(program, "uEyePos");
		uniformColorHandle = GLES20.glGetUniformLocation(program, "uColor");
	}

	@Override
	public void setGLPointers(Mesh mesh)
	{
		super.setGLPointers(mesh);
		GLES20.glUniform4f(uniformColorHandle, fresnelColor.red, fresnelColor.green, fresnelColor.blue, fresnelColor.alpha);

		Vector3D eyePos = getCameraPosition().copy();
		eyePos.subtract(mesh.getGlobalPosition());
		eyePos.divideScalar(mesh.getScale().x);
		GLES20.glUniform3f(cameraPositionHandle, eyePos.x, eyePos.y, eyePos.z);
	}
}
