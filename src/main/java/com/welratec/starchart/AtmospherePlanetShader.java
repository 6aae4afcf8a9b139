package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

/**
 * Surfaces seen through an atmosphere: the shaded surface (diffuse on unit 0, shading gradient on
 * unit 1) takes on the air's colour towards the limb, looked up in the ground atmosphere gradient
 * on unit 2.
 */
public class AtmospherePlanetShader extends PlanetShader
{
	private float[] mvpMatrix = new float[16];

	private int modelViewProjectionMatrixHandle;
	private int modelMatrixHandle;
	private int positionHandle;
	private int textureUVHandle;
	private int lightDirectionHandle;
	private int cameraPositionHandle;
	private int diffuseTextureHandle;
	private int gradientShadeTextureHandle;
	private int atmosphereGradientTextureHandle;

	public AtmospherePlanetShader()
	{
		super(StarChartBase.getContext(), R.raw.planet_surface_generic_vp, R.raw.planet_surface_atmosphere_fp);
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
		cameraPositionHandle = GLES20.glGetUniformLocation(program, "uEyePos");
		diffuseTextureHandle = GLES20.glGetUniformLocation(program, "diffuseTexture");
		gradientShadeTextureHandle = GLES20.glGetUniformLocation(program, "gradientShadeTexture");
		atmosphereGradientTextureHandle = GLES20.glGetUniformLocation(program, "atmosphereGradientTexture");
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
		GLES20.glUniform1i(gradientShadeTextureHandle, 1);
		GLES20.glUniform1i(atmosphereGradientTextureHandle, 2);

		// The eye in the mesh's own units, relative to its centre
		Vector3D planetPos = mesh.getGlobalPosition();
		Vector3D eyePos = getCameraPosition().copy();
		eyePos.subtract(planetPos);
		eyePos.divideScalar(mesh.getScale().x);
		GLES20.glUniform3f(cameraPositionHandle, eyePos.x, eyePos.y, eyePos.z);

		Vector3D lightDir = getLightPosition();
		lightDir.subtract(planetPos);
		lightDir.normalize();
		GLES20.glUniform3f(lightDirectionHandle, lightDir.x, lightDir.y, lightDir.z);
	}
}
