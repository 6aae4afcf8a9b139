package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

/**
 * Airless bodies: surface texture on unit 0 with its relief from a normal map on unit 1, shaded
 * through the gradient on unit 2.
 */
public class RockyPlanetShader extends PlanetShader
{
	private float[] mvpMatrix = new float[16];

	private int modelViewProjectionMatrixHandle;
	private int modelMatrixHandle;
	private int positionHandle;
	private int textureUVHandle;
	private int lightDirectionHandle;
	private int diffuseTextureHandle;
	private int normalTextureHandle;
	private int gradientShadeTextureHandle;

	public RockyPlanetShader()
	{
		super(StarChartBase.getContext(), R.raw.planet_surface_rocky_vp, R.raw.planet_surface_rocky_fp);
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
		lightDirectionHandle = GLES20.glGetUniformLocation(program, "uLightDirection");
		diffuseTextureHandle = GLES20.glGetUniformLocation(program, "diffuseTexture");
		normalTextureHandle = GLES20.glGetUniformLocation(program, "normalTexture");
		gradientShadeTextureHandle = GLES20.glGetUniformLocation(program, "gradientShadeTexture");
	}

	@Override
	public void setGLPointers(Mesh mesh)
	{
		Graphics.getMVPMatrix(mvpMatrix);
		GLES20.glUniformMatrix4fv(modelViewProjectionMatrixHandle, 1, false, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, MatrixDouble.toFloatMatrix(mesh.getRotationMatrix()), 0);

		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mesh.getVertexBuffer());
		GLES20.glVertexAttribPointer(textureUVHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mesh.getTextureCoordBuffer());

		GLES20.glUniform1i(diffuseTextureHandle, 0);
		GLES20.glUniform1i(normalTextureHandle, 1);
		GLES20.glUniform1i(gradientShadeTextureHandle, 2);

		Vector3D lightDir = getLightPosition();
		lightDir.subtract(mesh.getGlobalPosition());
		lightDir.normalize();
		GLES20.glUniform3f(lightDirectionHandle, lightDir.x, lightDir.y, lightDir.z);
	}
}
