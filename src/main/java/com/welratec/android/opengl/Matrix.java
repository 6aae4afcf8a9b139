/*
 * Float 4x4 matrix helpers in the column-major float[16] layout. Identity, translation and scaling
 * are written directly. Rotation, orthographic and frustum matrices are built in a temporary
 * double[16] by MatrixDouble and then narrowed into the caller's array. toFloatBuffer packs values
 * for passing to OpenGL.
 */
package com.welratec.android.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 4x4 float matrices stored column-major in float[16]; the float twin of MatrixDouble.
 */
public class Matrix
{
	public static void copy(float[] from, float[] to)
	{
		System.arraycopy(from, 0, to, 0, 16);
	}

	public static void setIdentity(float[] m)
	{
		for (int i = 0; i < 16; i++)
		{
			// Indices 0, 5, 10 and 15 are the only multiples of 5 below 16, and they are exactly
			// the diagonal of the column-major layout.
			m[i] = (i % 5 == 0) ? 1 : 0;
		}
	}

	public static void setFromPosition(float[] m, float x, float y, float z)
	{
		setIdentity(m);
		m[12] = x;
		m[13] = y;
		m[14] = z;
	}

	public static void setScaling(float[] m, float x, float y, float z)
	{
		setIdentity(m);
		m[0] = x;
		m[5] = y;
		m[10] = z;
	}

	public static void setAxisAngleRotationByDegrees(float[] m, float degrees, float x, float y, float z)
	{
		double[] d = new double[16];
		MatrixDouble.setAxisAngleRotationByDegrees(d, degrees, x, y, z);
		MatrixDouble.toFloatMatrix(d, m);
	}

	public static void setOrthographic(float[] m, float left, float right, float bottom, float top, float near, float far)
	{
		double[] d = new double[16];
		MatrixDouble.setOrthographic(d, left, right, bottom, top, near, far);
		MatrixDouble.toFloatMatrix(d, m);
	}

	public static void glhFrustumf2(float[] m, float left, float right, float bottom, float top, float near, float far)
	{
		double[] d = new double[16];
		MatrixDouble.glhFrustum2(d, left, right, bottom, top, near, far);
		MatrixDouble.toFloatMatrix(d, m);
	}

	/**
	 * A direct, native-order buffer of the values, at position 0.
	 */
	public static FloatBuffer toFloatBuffer(float[] values)
	{
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(values);
		// Rewinding after put leaves the buffer readable from its first value.
		fb.position(0);
		return fb;
	}
}
