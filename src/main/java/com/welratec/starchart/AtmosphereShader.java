package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

/**
 * The glowing shell of air around a planet, drawn additively on a sphere a little larger than the
 * planet. Its colour is looked up in the planet's atmosphere gradient on unit 0 by how steeply the
 * eye looks through the shell and how far round it the light reaches, scaled by exposure.
 */
public class AtmosphereShader extends PlanetShader
{
	/**
	 * Set to the body's exposure before each draw.
	 */
	public Color3D exposure = new Color3D(1, 1, 1, 1);

	private float[] mvpMatrix = new float[16];

	private int modelViewProjectionMatrixHandle;
	private int modelMatrixHandle;
	private int positionHandle;
	private int lightDirectionHandle;
	private int cameraPositionHandle;
	private int exposureHandle;
	private int atmosphereTextureHandle;

	public AtmosphereShader()
	{
		super(StarChartBase.getContext(), R.raw.planet_atmos_vp, R.raw.planet_atmos_fp);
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
		lightDirectionHandle = GLES20.glGetUniformLocation(program, "uLightDirection");
		cameraPositionHandle = GLES20.glGetUniformLocation(program, "uEyePos");
		exposureHandle = GLES20.glGetUniformLocation(program, "uExposure");
		atmosphereTextureHandle = GLES20.glGetUniformLocation(program, "atmosphereTexture");
	}

	@Override
	public void setGLPointers(Mesh mesh)
	{
		Graphics.getMVPMatrix(mvpMatrix);
		GLES20.glUniformMatrix4fv(modelViewProjectionMatrixHandle, 1, false, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, MatrixDouble.toFloatMatrix(mesh.getRotationMatrix()), 0);

		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mesh.getVertexBuffer());

		GLES20.glUniform1i(atmosphereTextureHandle, 0);
		GLES20.glUniform3f(exposureHandle, exposure.red, exposure.green, exposure.blue);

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
