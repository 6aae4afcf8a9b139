package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

/**
 * The Sun's surface with the simple sun fragment program: the diffuse texture on unit 0 coloured
 * through the sun colour gradient on unit 2 (unit 1 holds the flow texture), with a glow of
 * fresnelColor towards the limb.
 */
public class SunShader extends PlanetShader
{
	public Color3D fresnelColor = new Color3D(1, 1, 1, 1);

	private float[] mvpMatrix = new float[16];

	private int modelViewProjectionMatrixHandle;
	private int modelMatrixHandle;
	private int positionHandle;
	private int textureUVHandle;
	private int cameraPositionHandle;
	private int diffuseTextureHandle;
	private int gradientShadeTextureHandle;
	private int uniformColorHandle;

	public SunShader()
	{
		super(StarChartBase.getContext(), R.raw.planet_surface_generic_vp, R.raw.simple_sun_fp);
	}

	@Override
	public void update()
	{
	}

	@Override
	protected void getHandles(int program)
	{
		modelViewProjectionMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		modelMatrixHandle = GLES20.glGetUniformLocation(program, "uMMatrix");
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		GLES20.glEnableVertexAttribArray(positionHandle);
		textureUVHandle = GLES20.glGetAttribLocation(program, "aTextureCoord0");
		GLES20.glEnableVertexAttribArray(textureUVHandle);
		cameraPositionHandle = GLES20.glGetUniformLocation(program, "uEyePos");
		diffuseTextureHandle = GLES20.glGetUniformLocation(program, "diffuseTexture");
		gradientShadeTextureHandle = GLES20.glGetUniformLocation(program, "gradientShadeTexture");
		uniformColorHandle = GLES20.glGetUniformLocation(program, "uColor");
	}

	@Override
	public void setGLPointers(Mesh mesh)
	{
		Graphics.getMVPMatrix(mvpMatrix);
		GLES20.glUniformMatrix4fv(modelViewProjectionMatrixHandle, 1, false, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, MatrixDouble.toFloatMatrix(mesh.getRotationMatrix()), 0);

		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mesh.getVertexBuffer());
		GLES20.glVertexAttribPointer(textureUVHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mesh.getTextureCoordBuffer());

		GLES20.glUniform4f(uniformColorHandle, fresnelColor.red, fresnelColor.green, fresnelColor.blue, fresnelColor.alpha);

		GLES20.glUniform1i(diffuseTextureHandle, 0);
		GLES20.glUniform1i(gradientShadeTextureHandle, 2);

		Vector3D eyePos = getCameraPosition().copy();
		eyePos.subtract(mesh.getGlobalPosition());
		eyePos.divideScalar(mesh.getScale().x);
		GLES20.glUniform3f(cameraPositionHandle, eyePos.x, eyePos.y, eyePos.z);
	}
}
