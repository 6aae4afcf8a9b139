/*
 * Compiles a program that passes each vertex's RGBA colour straight to its fragments and takes
 * gl_PointSize from a uniform, so GL_POINTS draw at a chosen size. One instance is made on the
 * first static draw and reused after that. The static draw sets matrix, point size, positions and
 * colours, then calls glDrawArrays. setGLPointers is the Mesh path and sets only the matrix and
 * positions.
 */
package com.welratec.android.opengl.shaders;

import android.opengl.GLES20;

import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Shader;

import java.nio.FloatBuffer;

/**
 * GL ES 2.0 program that draws primitives with a colour per vertex (3 floats per position, 4 per
 * colour); points take the given point size.
 */
public class PolygonAttributeColorShader extends Shader
{
	private static final String VERTEX_SHADER =
		"uniform mat4 uMVPMatrix;\n" +
		"uniform float uPointSize;\n" +
		"attribute vec4 aPosition;\n" +
		"attribute vec4 aColor;\n" +
		"varying vec4 vColor;\n" +
		"void main()\n" +
		"{\n" +
		"	gl_Position = uMVPMatrix * aPosition;\n" +
		"	gl_PointSize = uPointSize;\n" +
		"	vColor = aColor;\n" +
		"}";

	private static final String FRAGMENT_SHADER =
		"precision mediump float;\n" +
		"varying vec4 vColor;\n" +
		"void main()\n" +
		"{\n" +
		"	gl_FragColor = vColor;\n" +
		"}";

	private static PolygonAttributeColorShader instance;

	/**
	 * These are locations in the program, filled by getHandles from the names declared in
	 * VERTEX_SHADER. A name renamed in one place must be renamed in the other.
	 */
	private int mvpMatrixHandle;
	private int pointSizeHandle;
	private int positionHandle;
	private int colorHandle;

	private PolygonAttributeColorShader()
	{
		super(VERTEX_SHADER, FRAGMENT_SHADER);
	}

	@Override
	protected void getHandles(int program)
	{
		mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		pointSizeHandle = GLES20.glGetUniformLocation(program, "uPointSize");
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		colorHandle = GLES20.glGetAttribLocation(program, "aColor");
	}

	/**
	 * Meshes carry no colours, so this sets only the matrix and positions.
	 */
	@Override
	public void setGLPointers(Mesh mesh)
	{
		float[] mvp = new float[16];
		Graphics.getMVPMatrix(mvp);
		GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvp, 0);
		GLES20.glEnableVertexAttribArray(positionHandle);
		// The 12-byte stride is 3 floats of 4 bytes each, so the buffer must hold tightly packed
		// x, y, z triples.
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, mesh.getVertexBuffer());
	}

	public static void draw(float[] mvpMatrix, FloatBuffer vertices, FloatBuffer colors, int mode, int first, int count)
	{
		// The point size defaults to 1 pixel, and it matters only when mode is GL_POINTS.
		draw(mvpMatrix, vertices, colors, mode, first, count, 1.0f);
	}

	public static void draw(float[] mvpMatrix, FloatBuffer vertices, FloatBuffer colors, int mode, int first, int count, float pointSize)
	{
		// The shared instance is created lazily, on the first call to either draw overload.
		if (instance == null)
		{
			instance = new PolygonAttributeColorShader();
		}
		instance.bind();
		GLES20.glUniformMatrix4fv(instance.mvpMatrixHandle, 1, false, mvpMatrix, 0);
		GLES20.glUniform1f(instance.pointSizeHandle, pointSize);
		GLES20.glEnableVertexAttribArray(instance.positionHandle);
		GLES20.glVertexAttribPointer(instance.positionHandle, 3, GLES20.GL_FLOAT, false, 12, vertices);
		GLES20.glEnableVertexAttribArray(instance.colorHandle);
		// The 16-byte stride means 4 floats per colour. For first 0 and count 10, vertices must
		// hold 30 floats and colors 40.
		GLES20.glVertexAttribPointer(instance.colorHandle, 4, GLES20.GL_FLOAT, false, 16, colors);
		GLES20.glDrawArrays(mode, first, count);
	}
}
