/*
 * Compiles a program that gives every fragment one colour uniform, read from Bliss.currentColor.
 * The Mesh path (setGLPointers) and the static draw both go through setPointers. draw lazily makes
 * the single instance, binds it, sets the matrix, colour and positions, then calls glDrawArrays.
 */
package com.welratec.android.opengl.shaders;

import android.opengl.GLES20;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Shader;

import java.nio.FloatBuffer;

/**
 * GL ES 2.0 program that draws primitives (3 floats per position) in the current Bliss colour.
 */
public class PolygonUniformColorShader extends Shader
{
	private static final String VERTEX_SHADER =
		"uniform mat4 uMVPMatrix;\n" +
		"attribute vec4 aPosition;\n" +
		"void main()\n" +
		"{\n" +
		"	gl_Position = uMVPMatrix * aPosition;\n" +
		"}";

	private static final String FRAGMENT_SHADER =
		"precision mediump float;\n" +
		"uniform vec4 uColor;\n" +
		"void main()\n" +
		"{\n" +
		"	gl_FragColor = uColor;\n" +
		"}";

	private static PolygonUniformColorShader instance;

	private int mvpMatrixHandle;
	private int colorHandle;
	private int positionHandle;

	private PolygonUniformColorShader()
	{
		super(VERTEX_SHADER, FRAGMENT_SHADER);
	}

	@Override
	protected void getHandles(int program)
	{
		mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		colorHandle = GLES20.glGetUniformLocation(program, "uColor");
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
	}

	@Override
	public void setGLPointers(Mesh mesh)
	{
		float[] mvp = new float[16];
		Graphics.getMVPMatrix(mvp);
		// A fresh 16-float array is filled by Graphics.getMVPMatrix on each call.
		setPointers(mvp, mesh.getVertexBuffer());
	}

	private void setPointers(float[] mvp, FloatBuffer vertices)
	{
		GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvp, 0);
		// The colour is copied into the uniform here. A later change to Bliss.currentColor does
		// not reach a draw already set up, only the next call to setPointers.
		GLES20.glUniform4f(colorHandle, Bliss.currentColor.red, Bliss.currentColor.green, Bliss.currentColor.blue, Bliss.currentColor.alpha);
		GLES20.glEnableVertexAttribArray(positionHandle);
		// The 12-byte stride is 3 floats per position, with no other data interleaved.
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, vertices);
	}

	public static void draw(float[] mvpMatrix, FloatBuffer vertices, int mode, int first, int count)
	{
		if (instance == null)
		{
			instance = new PolygonUniformColorShader();
		}
		instance.bind();
		instance.setPointers(mvpMatrix, vertices);
		GLES20.glDrawArrays(mode, first, count);
	}
}
