/*
 * Does the same per-draw uploads as the generic atmospheric shader, with its own fragment program
 * that also takes a ring texture and a ring-plane normal. getHandles stores all locations and
 * enables the two vertex arrays; setGLPointers needs them and sends matrices, buffers, four
 * texture unit numbers, the scaled eye position, the light direction, fixed ambient and exposure,
 * and a normal taken from the mesh rotation.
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

public class AtmosphericSaturnSurfaceShader extends Shader
{
	private int modelViewProjectionMatrixHandle;
	private int modelMatrixHandle;
	private int positionHandle;
	private int textureUVHandle;
	private int lightDirectionHandle;
	private int ambientColorHandle;

	private int exposureHandle;
	private Vector3D ambientColor = new Vector3D(0.03F, 0.03F, 0.03F);
	/**
	 * No setter exists, so every body drawn with this shader gets exposure 3.0.
	 */
	private Vector3D exposure = new Vector3D(3.0F, 3.0F, 3.0F);

	private int cameraPositionHandle;
	private int diffuseTextureHandle;
	private int frontColorTextureHandle;
	private int attenuateColorTextureHandle;
	private int ringTextureHandle;

	private int ringPlaneNormalHandle;

	private float[] mvpMatrix = new float[16];
	/**
	 * Static and shared by all instances; setGLPointers reassigns it before reading indices 4 to 6
	 * from it.
	 */
	static float[] rotationMatrix = new float[16];

	public AtmosphericSaturnSurfaceShader()
	{
		// Same vertex program as the generic shader; only the fragment program differs.
		super(StarChartBase.getContext(), R.raw.planet_surface_vp, R.raw.planet_surface_saturn_fp);
	}

	/**
	 * setGLPointers uses every handle stored here, so this must run first; a uniform the compiled
	 * program lacks gets location -1, and GL ignores uploads to -1.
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
		cameraPositionHandle = GLES20.glGetUniformLocation(shaderProgram, "uEyePos");
		ambientColorHandle = GLES20.glGetUniformLocation(shaderProgram, "uAmbientColor");
		ringPlaneNormalHandle = GLES20.glGetUniformLocation(shaderProgram, "uRingPlaneNormal");
		exposureHandle = GLES20.glGetUniformLocation(shaderProgram, "uExposure");
		diffuseTextureHandle = GLES20.glGetUniformLocation(shaderProgram, "diffuseTexture");
		frontColorTextureHandle = GLES20.glGetUniformLocation(shaderProgram, "atmos_frontcolor");
		attenuateColorTextureHandle = GLES20.glGetUniformLocation(shaderProgram, "atmos_attenuate");
		ringTextureHandle = GLES20.glGetUniformLocation(shaderProgram, "ringTexture");
	}

	public void setGLPointers(Mesh aMesh)
	{
		Graphics.getMVPMatrix(mvpMatrix);
		GLES20.glUniformMatrix4fv(modelViewProjectionMatrixHandle, 1, false, mvpMatrix, 0);
		rotationMatrix = MatrixDouble.toFloatMatrix(aMesh.getRotationMatrix());
		GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, rotationMatrix, 0);
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, aMesh.getVertexBuffer());
		GLES20.glVertexAttribPointer(textureUVHandle, 2, GLES20.GL_FLOAT, false, 8, aMesh.getTextureCoordBuffer());

		GLES20.glUniform1i(diffuseTextureHandle, 0);
		GLES20.glUniform1i(frontColorTextureHandle, 1);
		GLES20.glUniform1i(attenuateColorTextureHandle, 2);
		// The ring texture must be bound to unit 3, after the surface and atmosphere textures on
		// units 0 to 2.
		GLES20.glUniform1i(ringTextureHandle, 3);

		float atmosphereScale = 0.5F;
		float planetRadius = 0.5F;
		// Both factors are 0.5, so this is the mesh's x scale; e.g. scale 3 and a camera 9 units
		// along x from the body give eye x 3.
		float scale = aMesh.getScale().x*planetRadius/atmosphereScale;

		Vector3D cameraPos = Camera.getCameras().get(0).getGlobalPosition();
		Vector3D bodyPos = aMesh.getGlobalPosition();
		Vector3D eyepos = Vector3D.ZERO();
		eyepos.x = (cameraPos.x-bodyPos.x)/scale;
		eyepos.y = (cameraPos.y-bodyPos.y)/scale;
		eyepos.z = (cameraPos.z-bodyPos.z)/scale;
		GLES20.glUniform3f(cameraPositionHandle, eyepos.x, eyepos.y, eyepos.z);

		// TODO Fix light positioning for no lights or multiple lights.
		Vector3D lightPos = Light.getLights().get(0).getGlobalPosition();
		Vector3D lightDirection = Vector3D.ZERO();
		lightDirection.x = (lightPos.x - bodyPos.x);
		lightDirection.y = (lightPos.y - bodyPos.y);
		lightDirection.z = (lightPos.z - bodyPos.z);
		// Only the direction is kept: the body-to-light vector is normalized and, unlike the eye
		// position, not scaled.
		lightDirection.normalize();
		GLES20.glUniform3f(lightDirectionHandle, lightDirection.x, lightDirection.y, lightDirection.z);
		GLES20.glUniform3f(ambientColorHandle, ambientColor.x, ambientColor.y, ambientColor.z);
		GLES20.glUniform3f(exposureHandle, exposure.x, exposure.y, exposure.z);

		// GL reads the uploaded array column-major, so indices 4 to 6 form its second column, the
		// rotated local Y axis; this must follow the rotationMatrix refresh or the previous mesh's
		// axis would be sent.
		GLES20.glUniform3f(ringPlaneNormalHandle, rotationMatrix[4], rotationMatrix[5], rotationMatrix[6]);
	}
}
