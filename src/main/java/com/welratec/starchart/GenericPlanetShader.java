/*
 * Feeds a planet mesh to a GLES20 program that shades a diffuse surface texture by the light
 * direction through a gradient texture. The constructor records which texture unit holds the
 * gradient, so subclasses can pass their own shader resources and free unit 1 for an extra
 * texture. getHandles reads the uniform and attribute locations from the linked program and
 * enables both attribute arrays. setGLPointers then runs once per mesh drawn, uploading matrices,
 * vertex buffers, sampler units and the light direction.
 */
package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

/**
 * Surface texture shaded by the light through a shading gradient: diffuse texture on unit 0,
 * gradient on unit 1. The other planet surface shaders extend it with their own textures.
 */
public class GenericPlanetShader extends PlanetShader
{
	private float[] mvpMatrix = new float[16];

	private int modelViewProjectionMatrixHandle;
	private int modelMatrixHandle;
	private int positionHandle;
	private int textureUVHandle;
	private int lightDirectionHandle;
	private int diffuseTextureHandle;
	private int gradientShadeTextureHandle;
	/**
	 * Texture unit of the gradient sampler: 1 by default, 2 for JupiterShader, whose flow texture
	 * takes unit 1.
	 */
	private int miGradientUnit;

	public GenericPlanetShader()
	{
		this(R.raw.planet_surface_generic_vp, R.raw.planet_surface_generic_fp, 1);
	}

	protected GenericPlanetShader(int vertexShaderId, int fragmentShaderId, int gradientUnit)
	{
		super(StarChartBase.getContext(), vertexShaderId, fragmentShaderId);
		miGradientUnit = gradientUnit;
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
		gradientShadeTextureHandle = GLES20.glGetUniformLocation(program, "gradientShadeTexture");
	}

	@Override
	public void setGLPointers(Mesh mesh)
	{
		Graphics.getMVPMatrix(mvpMatrix);
		GLES20.glUniformMatrix4fv(modelViewProjectionMatrixHandle, 1, false, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, MatrixDouble.toFloatMatrix(mesh.getRotationMatrix()), 0);

		// Strides are tightly packed floats of four bytes each: 3 * 4 = 12 bytes per position and
		// 2 * 4 = 8 bytes per texture coordinate.
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mesh.getVertexBuffer());
		GLES20.glVertexAttribPointer(textureUVHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mesh.getTextureCoordBuffer());

		// Sampler uniforms take texture unit numbers; the diffuse texture is always on unit 0.
		GLES20.glUniform1i(diffuseTextureHandle, 0);
		GLES20.glUniform1i(gradientShadeTextureHandle, miGradientUnit);

		// The direction runs from the mesh to the light and is normalized. For example, a light at
		// (10, 0, 0) and a mesh at the origin give (1, 0, 0).
		Vector3D lightDir = getLightPosition();
		lightDir.subtract(mesh.getGlobalPosition());
		lightDir.normalize();
		GLES20.glUniform3f(lightDirectionHandle, lightDir.x, lightDir.y, lightDir.z);
	}
}
