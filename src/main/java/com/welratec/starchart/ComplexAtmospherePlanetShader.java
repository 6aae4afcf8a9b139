package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

public class ComplexAtmospherePlanetShader extends PlanetShader
{
	/**
	 * Static, so every instance shares these arrays, and each new instance allocates them again.
	 */
	private static float[] mvpMatrix;
	private static double[] rotationMatrix;
	private static float[] rotationMatrixf;
	
	private int modelViewProjectionMatrixHandle;
	private int modelMatrixHandle;
	private int positionHandle;
	private int textureUVHandle;
	private int lightDirectionHandle;
	private int cameraPositionHandle;
	private int diffuseTextureHandle;
	private int additionalTextureHandle;
	private int gradientShadeTextureHandle;
	private int atmosphereGradientTextureHandle;
	private int specularGradientTextureHandle;
	private int mathTextureHandle;
	private int cloudOpacityHandle;
	
	private float cloudOpacity = 1;
	private boolean cloudsOn = true;
	
	public ComplexAtmospherePlanetShader()
	{
		// Pairs the generic planet vertex shader with the complex atmosphere fragment shader.
		super(StarChartBase.getContext(), R.raw.planet_surface_generic_vp, R.raw.planet_surface_atmosphere_complex_fp);
		mvpMatrix = new float[16];
		rotationMatrix = new double[16];
		rotationMatrixf = new float[16];
	}
	
	@Override
	public void update()
	{
		// Fades the clouds by 0.1 per update, so a full fade takes about 10 updates. Float steps
		// of 0.1 may not land exactly on 0 or 1, so the clamp below ends the fade.
		if (cloudsOn == true && cloudOpacity != 1)
		{
			cloudOpacity += 0.1f;
		}
		if (cloudsOn == false && cloudOpacity != 0)
		{
			cloudOpacity -= 0.1f;
		}
		
		// Keeps the opacity within 0 to 1 after an overshoot.
		if (cloudOpacity > 1)
		{
			cloudOpacity = 1;
		}
		else if (cloudOpacity < 0)
		{
			cloudOpacity = 0;
		}
	}
	
	@Override
	protected void getHandles(int programHandle)
	{
		// get handle to the vertex shader's modelViewProjectionMatrix member
		modelViewProjectionMatrixHandle = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
		
		// get handle to the model matrix member
		modelMatrixHandle = GLES20.glGetUniformLocation(programHandle, "uMMatrix");
		
		// get handle to the vertex shader's aPosition attribute
		positionHandle = GLES20.glGetAttribLocation(programHandle, "aPosition");
		// Attribute arrays are enabled once, when the handles are looked up, not on every draw.
		GLES20.glEnableVertexAttribArray(positionHandle);
		
		// get handle to the vertex shader's texture coordinate attribute
		textureUVHandle = GLES20.glGetAttribLocation(programHandle, "aTextureCoord0");
		GLES20.glEnableVertexAttribArray(textureUVHandle);
		
		// get handle to the light direction member
		lightDirectionHandle = GLES20.glGetUniformLocation(programHandle, "uLightDirection");
		
		// get handle to the eye position member
		cameraPositionHandle = GLES20.glGetUniformLocation(programHandle, "uEyePos");
		
		// get handle to the cloud opacity member
		cloudOpacityHandle = GLES20.glGetUniformLocation(programHandle, "uCloudOpacity");
		
		// get handle to the fragment shader's texture member
		diffuseTextureHandle = GLES20.glGetUniformLocation(programHandle, "diffuseTexture");
		
		// get handle to the fragment shader's texture member
		gradientShadeTextureHandle = GLES20.glGetUniformLocation(programHandle, "gradientShadeTexture");
		
		// get handle to the fragment shader's texture member
		atmosphereGradientTextureHandle = GLES20.glGetUniformLocation(programHandle, "atmosphereGradientTexture");
		
		// get handle to the fragment shader's texture member
		specularGradientTextureHandle = GLES20.glGetUniformLocation(programHandle, "specularGradientTexture");
		
		// get handle to the fragment shader's texture member
		additionalTextureHandle = GLES20.glGetUniformLocation(programHandle, "additionalTexture");
		
		// get handle to the fragment shader's texture member
		mathTextureHandle = GLES20.glGetUniformLocation(programHandle, "mathTexture");
	}
	
	@Override
	public void setGLPointers(Mesh mesh)
	{
		// apply the projection and view transformation
		Graphics.getMVPMatrix(mvpMatrix);
		GLES20.glUniformMatrix4fv(modelViewProjectionMatrixHandle, 1, false, mvpMatrix, 0);
		
		// get the current planet rotation
		rotationMatrix = mesh.getRotationMatrix();
		// GLES20 matrix uniforms take floats, so the double matrix is converted.
		rotationMatrixf = MatrixDouble.toFloatMatrix(rotationMatrix);
		// apply the planet rotation matrix
		GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, rotationMatrixf, 0);
		
		// point to the model position info
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mesh.getVertexBuffer());
		
		// point to the texture coordinates
		GLES20.glVertexAttribPointer(textureUVHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mesh.getTextureCoordBuffer());
		
		// set textures to texture indices
		GLES20.glUniform1i(diffuseTextureHandle, 0);
		// Sampler indices 0 to 5; the textures must be bound to these same units for the shader to
		// read them.
		GLES20.glUniform1i(additionalTextureHandle, 1);
		GLES20.glUniform1i(gradientShadeTextureHandle, 2);
		GLES20.glUniform1i(atmosphereGradientTextureHandle, 3);
		GLES20.glUniform1i(specularGradientTextureHandle, 4);
		GLES20.glUniform1i(mathTextureHandle, 5);
		
		// Planet radius
		final float radius = mesh.getScale().x;
		
		// Get the camera vector relative to the object being drawn
		final Vector3D globalPos = mesh.getGlobalPosition();
		// Works on a copy so the subtract and divide leave the camera position unchanged.
		Vector3D cameraVector = getCameraPosition().copy();
		cameraVector.subtract(globalPos);
		// The camera is sent in planet radii: a camera 30 units from a planet of radius 10 gives a
		// vector of length 3.
		cameraVector.divideScalar(radius);
		GLES20.glUniform3f(cameraPositionHandle, cameraVector.x, cameraVector.y, cameraVector.z);
		
		// Get the light vector relative to the object being drawn
		Vector3D lightDirection = getLightPosition();
		lightDirection.subtract(globalPos);
		// Unit direction from the planet centre towards the light.
		lightDirection.normalize();
		GLES20.glUniform3f(lightDirectionHandle, lightDirection.x, lightDirection.y, lightDirection.z);
		
		// The current fade value is sent on every draw.
		GLES20.glUniform1f(cloudOpacityHandle, cloudOpacity);
	}
	
	public void enableClouds(boolean on)
	{
		this.cloudsOn = on;
	}
}
