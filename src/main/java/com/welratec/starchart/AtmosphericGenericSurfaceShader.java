/*
 * Uploads per-draw data for a planet-surface GLSL program drawing one mesh. getHandles stores
 * uniform and attribute locations and enables the position and texture-coordinate arrays.
 * setGLPointers then uses them to send matrices, vertex buffers, texture unit numbers, the eye
 * position relative to the body, the light direction, ambient colour and exposure. setExposure
 * picks the exposure vector that later setGLPointers calls send.
 */
package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Camera;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Light;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Shader;
import com.welratec.android.opengl.Vector3D;
import com.welratec.starchart.components2.Names;

public class AtmosphericGenericSurfaceShader extends Shader
{
	private int modelViewProjectionMatrixHandle;
	private int modelMatrixHandle;
	private int positionHandle;
	private int textureUVHandle;
	private int lightDirectionHandle;
	private int ambientColorHandle;

	private int exposureHandle;
	private Vector3D ambientColor = new Vector3D(0.07F, 0.07F, 0.07F);
	private Vector3D exposure = new Vector3D(2.0F,2.0F,2.0F);
	/**
	 * setExposure points exposure at one of these vectors instead of copying it, so the two fields
	 * then share one object.
	 */
	private Vector3D venusExposure = new Vector3D(1.8F,1.8F,1.8F);
	private Vector3D marsExposure = new Vector3D(2.0F,2.0F,2.0F);
	private Vector3D neptuneExposure = new Vector3D(2.0F,2.0F,2.0F);
	private Vector3D uranusExposure = new Vector3D(2.0F,2.0F,2.0F);
	private Vector3D plutoExposure = new Vector3D(2.0F,2.0F,2.0F);

	private int cameraPositionHandle;
	private int diffuseTextureHandle;
	private int frontColorTextureHandle;
	private int attenuateColorTextureHandle;

	private float[] mvpMatrix = new float[16];
	/**
	 * Static, so all instances share it; each setGLPointers call replaces the reference with the
	 * converted rotation of the current mesh.
	 */
	static float[] rotationMatrix = new float[16];

	public AtmosphericGenericSurfaceShader()
	{
		super(StarChartBase.getContext(), R.raw.planet_surface_vp, R.raw.planet_surface_generic_fp);
	}

	/**
	 * Names not listed leave exposure unchanged, so after Venus an unlisted name still gets 1.8,
	 * and an instance never matched keeps 2.0.
	 */
	public void setExposure(Names planetName)
	{
		switch(planetName)
		{
		case Venus:
			exposure = venusExposure;
			break;
		case Mars:
			exposure = marsExposure;
			break;
		case Uranus:
			exposure = uranusExposure;
			break;
		case Neptune:
			exposure = neptuneExposure;
			break;
		case Pluto:
			exposure = plutoExposure;
			break;
		default:
		}
	}
	
	/**
	 * setGLPointers reads every handle stored here, so this must run on the program first; until
	 * then each handle field holds 0.
	 */
	protected void getHandles(int shaderProgram)
	{
		modelViewProjectionMatrixHandle = GLES20.glGetUniformLocation(shaderProgram, "uMVPMatrix");
		modelMatrixHandle = GLES20.glGetUniformLocation(shaderProgram, "uMMatrix");
		positionHandle = GLES20.glGetAttribLocation(shaderProgram, "aPosition");
		GLES20.glEnableVertexAttribArray(positionHandle);
		textureUVHandle = GLES20.glGetAttribLocation(shaderProgram, "aTextureCoord");
		GLES20.glEnableVertexAttribArray(textureUVHandle);
		lightDirectionHandle = GLES20.glGetUniformLocation(shaderProgram, "uLightDirection");
		ambientColorHandle = GLES20.glGetUniformLocation(shaderProgram, "uAmbientColor");
		exposureHandle = GLES20.glGetUniformLocation(shaderProgram, "uExposure");
		cameraPositionHandle = GLES20.glGetUniformLocation(shaderProgram, "uEyePos");
		diffuseTextureHandle = GLES20.glGetUniformLocation(shaderProgram, "diffuseTexture");
		frontColorTextureHandle = GLES20.glGetUniformLocation(shaderProgram, "atmos_frontcolor");
		attenuateColorTextureHandle = GLES20.glGetUniformLocation(shaderProgram, "atmos_attenuate");
	}

	public void setGLPointers(Mesh aMesh)
	{
		Graphics.getMVPMatrix(mvpMatrix);
		GLES20.glUniformMatrix4fv(modelViewProjectionMatrixHandle, 1, false, mvpMatrix, 0);
		rotationMatrix = MatrixDouble.toFloatMatrix(aMesh.getRotationMatrix());
		GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, rotationMatrix, 0);
		// Strides are in bytes: three and two 4-byte floats per vertex, so both buffers must be
		// tightly packed.
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, aMesh.getVertexBuffer());
		GLES20.glVertexAttribPointer(textureUVHandle, 2, GLES20.GL_FLOAT, false, 8, aMesh.getTextureCoordBuffer());

		// Samplers take texture unit numbers, so the surface, front-colour and attenuation
		// textures must be bound to units 0, 1 and 2.
		GLES20.glUniform1i(diffuseTextureHandle, 0);
		GLES20.glUniform1i(frontColorTextureHandle, 1);
		GLES20.glUniform1i(attenuateColorTextureHandle, 2);

		float atmosphereScale = 0.5F;
		float planetRadius = 0.5F;
		// Both factors are 0.5, so scale equals the mesh's x scale; y and z scale are not used.
		float scale = aMesh.getScale().x*planetRadius/atmosphereScale;

		Vector3D cameraPos = Camera.getCameras().get(0).getGlobalPosition();
		Vector3D bodyPos = aMesh.getGlobalPosition();
		// Example: x scale 2, camera at (10,0,0), body at (4,0,0) gives eye (3,0,0); an x scale of
		// 0 yields infinite or NaN coordinates.
		Vector3D eyepos = Vector3D.ZERO();
		eyepos.x = (cameraPos.x-bodyPos.x)/scale;
		eyepos.y = (cameraPos.y-bodyPos.y)/scale;
		eyepos.z = (cameraPos.z-bodyPos.z)/scale;
		GLES20.glUniform3f(cameraPositionHandle, eyepos.x, eyepos.y, eyepos.z);

		// TODO Fix light positioning for no lights or multiple lights.
		Vector3D lightPos = Light.getLights().get(0).getGlobalPosition();
		// Not divided by scale: normalizing keeps only the body-to-light direction, so distance
		// has no effect.
		Vector3D lightDirection = Vector3D.ZERO();
		lightDirection.x = (lightPos.x - bodyPos.x);
		lightDirection.y = (lightPos.y - bodyPos.y);
		lightDirection.z = (lightPos.z - bodyPos.z);
		lightDirection.normalize();
		GLES20.glUniform3f(lightDirectionHandle, lightDirection.x, lightDirection.y, lightDirection.z);
		GLES20.glUniform3f(ambientColorHandle, ambientColor.x, ambientColor.y, ambientColor.z);
		GLES20.glUniform3f(exposureHandle, exposure.x, exposure.y, exposure.z);
	}
}
