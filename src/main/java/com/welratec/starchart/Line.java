package com.welratec.starchart;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.shaders.PolygonUniformColorShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A fixed number of 3D vertices drawn as one GL line primitive (GL_LINES, GL_LINE_LOOP or
 * GL_LINE_STRIP) in the current colour and with the current matrices.
 */
public class Line
{
	private final FloatBuffer mxVertices;
	private final int miMode;
	private int miCount;
	private final float[] mafMVPMatrix = new float[16];

	/**
	 * @param maxVertices Vertices the line can hold.
	 * @param glMode The GL primitive, e.g. GLES10.GL_LINES (1) or GLES10.GL_LINE_LOOP (2).
	 */
	public Line(int maxVertices, int glMode)
	{
		mxVertices = ByteBuffer.allocateDirect(maxVertices * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		miMode = glMode;
		miCount = 0;
	}

	/**
	 * Vertices past the capacity are ignored.
	 */
	public void addAsFloats(double x, double y, double z)
	{
		if (mxVertices.position() + 3 <= mxVertices.capacity())
		{
			mxVertices.put((float) x);
			mxVertices.put((float) y);
			mxVertices.put((float) z);
			miCount++;
		}
	}

	public void clear()
	{
		mxVertices.clear();
		miCount = 0;
	}

	public void draw()
	{
		if (miCount == 0)
		{
			return;
		}
		int liPosition = mxVertices.position();
		mxVertices.position(0);
		if (!Bliss.supportsShaders())
		{
			GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, mxVertices);
			GLES10.glDrawArrays(miMode, 0, miCount);
		}
		else
		{
			Graphics.getMVPMatrix(mafMVPMatrix);
			PolygonUniformColorShader.draw(mafMVPMatrix, mxVertices, miMode, 0, miCount);
		}
		mxVertices.position(liPosition);
	}
}
