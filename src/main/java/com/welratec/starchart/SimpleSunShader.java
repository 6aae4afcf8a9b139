/*
 * Feeds per-mesh values to a planet-surface vertex program paired with a sun fragment program, as
 * a PlanetShader subclass. getHandles resolves the attribute and uniform locations of a linked
 * program and enables both vertex attribute arrays. setGLPointers then uploads, for each mesh, the
 * matrices, position and UV buffers, the tint, the sampler units and the camera and light vectors,
 * so getHandles must have run on the current program first. update does nothing.
 */
package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

public class SimpleSunShader extends PlanetShader {
	
	/**
	 * Sent unchanged as uColor on every setGLPointers call; opaque white by default.
	 */
	public Color3D tintColor = new Color3D(1, 1, 1, 1);
	
	/**
	 * Static scratch array that Graphics.getMVPMatrix fills on each setGLPointers call; every
	 * constructor replaces it, so all instances share the newest one.
	 */
	private static float[] mvpMatrix;
	private int modelViewProjectionMatrixHandle;
	private int modelMatrixHandle;
	private int positionHandle;
	private int textureUVHandle;
	private int lightDirectionHandle;
	private int cameraPositionHandle;
	private int diffuseTextureHandle;
	private int gradientShadeTextureHandle;
	private int uniformColorHandle;
	
	public SimpleSunShader() {
		super(StarChartBase.getContext(), R.raw.planet_surface_generic_vp, R.raw.simple_sun_fp);
		mvpMatrix = new float[16];
	}

	@Override
	public void update() {
		
	}

	@Override
	protected void getHandles(int program) {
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
    	uniformColorHandle = GLES20.glGetUniformLocation(program, "uColor"); 
	}

	@Override
	public void setGLPointers(Mesh mesh) {
		Graphics.getMVPMatrix(mvpMatrix);
    	GLES20.glUniformMatrix4fv(modelViewProjectionMatrixHandle, 1, false, mvpMatrix, 0);
    	GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, MatrixDouble.toFloatMatrix(mesh.getRotationMatrix()), 0);
    	
    	// Strides are in bytes: 3 floats × 4 bytes for positions and 2 × 4 for UVs, so both
    	// buffers must be tightly packed.
    	GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mesh.getVertexBuffer());
    	GLES20.glVertexAttribPointer(textureUVHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mesh.getTextureCoordBuffer());
    	
    	GLES20.glUniform4f(uniformColorHandle, tintColor.red, tintColor.green, tintColor.blue, tintColor.alpha);
    	
    	// The samplers read texture units 0 and 1, so the diffuse map must be bound on unit 0 and
    	// the gradient map on unit 1.
    	GLES20.glUniform1i(diffuseTextureHandle, 0);
    	GLES20.glUniform1i(gradientShadeTextureHandle, 1);
    	
    	// The eye is placed relative to the mesh centre and divided by the x scale only. For
    	// example, camera (10,0,0), mesh (4,0,0) and scale 2 give (3,0,0). The camera vector is
    	// copied first so the subtraction leaves it untouched.
    	float scale = mesh.getScale().x;
    	Vector3D planetPos = mesh.getGlobalPosition();
    	Vector3D eyePos = getCameraPosition().copy();
    	eyePos.subtract(planetPos);
    	eyePos.divideScalar(scale);
    	GLES20.glUniform3f(cameraPositionHandle, eyePos.x, eyePos.y, eyePos.z);
    	
    	// Unit direction from the mesh centre toward the light position.
    	Vector3D lightDir = getLightPosition();
    	lightDir.subtract(planetPos);
    	lightDir.normalize();
    	GLES20.glUniform3f(lightDirectionHandle, lightDir.x, lightDir.y, lightDir.z);
	}
	
	

}
