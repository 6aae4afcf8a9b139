package com.welratec.android.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 4x4 double matrices stored column-major in double[16], as OpenGL lays them out: element
 * (row r, column c) is m[c * 4 + r] and the translation is m[12..14].
 */
public class MatrixDouble
{
	private static final double[] temp = new double[16];

	public static void copy(double[] from, double[] to)
	{
		System.arraycopy(from, 0, to, 0, 16);
	}

	public static void setIdentity(double[] m)
	{
		for (int i = 0; i < 16; i++)
		{
			m[i] = (i % 5 == 0) ? 1 : 0;
		}
	}

	/**
	 * result = lhs x rhs. result may be the same array as lhs or rhs.
	 */
	public static void multiplyMM(double[] result, int resultOffset, double[] lhs, int lhsOffset, double[] rhs, int rhsOffset)
	{
		synchronized (temp)
		{
			for (int c = 0; c < 4; c++)
			{
				for (int r = 0; r < 4; r++)
				{
					double sum = 0;
					for (int k = 0; k < 4; k++)
					{
						sum += lhs[lhsOffset + k * 4 + r] * rhs[rhsOffset + c * 4 + k];
					}
					temp[c * 4 + r] = sum;
				}
			}
			System.arraycopy(temp, 0, result, resultOffset, 16);
		}
	}

	/**
	 * Writes the inverse of m into inv and returns true, or returns false (inv untouched) when m is
	 * singular.
	 */
	public static boolean invertM(double[] inv, int invOffset, double[] m, int mOffset)
	{
		double[] a = new double[16];
		System.arraycopy(m, mOffset, a, 0, 16);
		double[] r = new double[16];

		r[0] = a[5] * a[10] * a[15] - a[5] * a[11] * a[14] - a[9] * a[6] * a[15] + a[9] * a[7] * a[14] + a[13] * a[6] * a[11] - a[13] * a[7] * a[10];
		r[4] = -a[4] * a[10] * a[15] + a[4] * a[11] * a[14] + a[8] * a[6] * a[15] - a[8] * a[7] * a[14] - a[12] * a[6] * a[11] + a[12] * a[7] * a[10];
		r[8] = a[4] * a[9] * a[15] - a[4] * a[11] * a[13] - a[8] * a[5] * a[15] + a[8] * a[7] * a[13] + a[12] * a[5] * a[11] - a[12] * a[7] * a[9];
		r[12] = -a[4] * a[9] * a[14] + a[4] * a[10] * a[13] + a[8] * a[5] * a[14] - a[8] * a[6] * a[13] - a[12] * a[5] * a[10] + a[12] * a[6] * a[9];
		r[1] = -a[1] * a[10] * a[15] + a[1] * a[11] * a[14] + a[9] * a[2] * a[15] - a[9] * a[3] * a[14] - a[13] * a[2] * a[11] + a[13] * a[3] * a[10];
		r[5] = a[0] * a[10] * a[15] - a[0] * a[11] * a[14] - a[8] * a[2] * a[15] + a[8] * a[3] * a[14] + a[12] * a[2] * a[11] - a[12] * a[3] * a[10];
		r[9] = -a[0] * a[9] * a[15] + a[0] * a[11] * a[13] + a[8] * a[1] * a[15] - a[8] * a[3] * a[13] - a[12] * a[1] * a[11] + a[12] * a[3] * a[9];
		r[13] = a[0] * a[9] * a[14] - a[0] * a[10] * a[13] - a[8] * a[1] * a[14] + a[8] * a[2] * a[13] + a[12] * a[1] * a[10] - a[12] * a[2] * a[9];
		r[2] = a[1] * a[6] * a[15] - a[1] * a[7] * a[14] - a[5] * a[2] * a[15] + a[5] * a[3] * a[14] + a[13] * a[2] * a[7] - a[13] * a[3] * a[6];
		r[6] = -a[0] * a[6] * a[15] + a[0] * a[7] * a[14] + a[4] * a[2] * a[15] - a[4] * a[3] * a[14] - a[12] * a[2] * a[7] + a[12] * a[3] * a[6];
		r[10] = a[0] * a[5] * a[15] - a[0] * a[7] * a[13] - a[4] * a[1] * a[15] + a[4] * a[3] * a[13] + a[12] * a[1] * a[7] - a[12] * a[3] * a[5];
		r[14] = -a[0] * a[5] * a[14] + a[0] * a[6] * a[13] + a[4] * a[1] * a[14] - a[4] * a[2] * a[13] - a[12] * a[1] * a[6] + a[12] * a[2] * a[5];
		r[3] = -a[1] * a[6] * a[11] + a[1] * a[7] * a[10] + a[5] * a[2] * a[11] - a[5] * a[3] * a[10] - a[9] * a[2] * a[7] + a[9] * a[3] * a[6];
		r[7] = a[0] * a[6] * a[11] - a[0] * a[7] * a[10] - a[4] * a[2] * a[11] + a[4] * a[3] * a[10] + a[8] * a[2] * a[7] - a[8] * a[3] * a[6];
		r[11] = -a[0] * a[5] * a[11] + a[0] * a[7] * a[9] + a[4] * a[1] * a[11] - a[4] * a[3] * a[9] - a[8] * a[1] * a[7] + a[8] * a[3] * a[5];
		r[15] = a[0] * a[5] * a[10] - a[0] * a[6] * a[9] - a[4] * a[1] * a[10] + a[4] * a[2] * a[9] + a[8] * a[1] * a[6] - a[8] * a[2] * a[5];

		double det = a[0] * r[0] + a[1] * r[4] + a[2] * r[8] + a[3] * r[12];
		if (det == 0)
		{
			return false;
		}
		for (int i = 0; i < 16; i++)
		{
			inv[invOffset + i] = r[i] / det;
		}
		return true;
	}

	/**
	 * result may not be the same array as m.
	 */
	public static void transpose(double[] result, double[] m)
	{
		for (int r = 0; r < 4; r++)
		{
			for (int c = 0; c < 4; c++)
			{
				result[c * 4 + r] = m[r * 4 + c];
			}
		}
	}

	public static void setFromPosition(double[] m, double x, double y, double z)
	{
		setIdentity(m);
		m[12] = x;
		m[13] = y;
		m[14] = z;
	}

	public static void setScaling(double[] m, double x, double y, double z)
	{
		setIdentity(m);
		m[0] = x;
		m[5] = y;
		m[10] = z;
	}

	/**
	 * A rotation of degrees about the axis (x, y, z), counter-clockwise looking down the axis, as
	 * glRotate does. The axis need not be unit length.
	 */
	public static void setAxisAngleRotationByDegrees(double[] m, double degrees, double x, double y, double z)
	{
		setIdentity(m);
		double len = Math.sqrt(x * x + y * y + z * z);
		if (len == 0)
		{
			return;
		}
		x /= len;
		y /= len;
		z /= len;
		double a = Math.toRadians(degrees);
		double c = Math.cos(a);
		double s = Math.sin(a);
		double t = 1 - c;
		m[0] = t * x * x + c;
		m[1] = t * x * y + s * z;
		m[2] = t * x * z - s * y;
		m[4] = t * x * y - s * z;
		m[5] = t * y * y + c;
		m[6] = t * y * z + s * x;
		m[8] = t * x * z + s * y;
		m[9] = t * y * z - s * x;
		m[10] = t * z * z + c;
	}

	/**
	 * A rotation whose rows are xAxis, up and forward, so it takes world vectors into the frame of
	 * those three axes; its transpose takes the frame's X, Y and Z axes onto xAxis, up and forward.
	 */
	public static void setRotationVectors(double[] m, Vector3D forward, Vector3D up, Vector3D xAxis)
	{
		setIdentity(m);
		m[0] = xAxis.x;
		m[4] = xAxis.y;
		m[8] = xAxis.z;
		m[1] = up.x;
		m[5] = up.y;
		m[9] = up.z;
		m[2] = forward.x;
		m[6] = forward.y;
		m[10] = forward.z;
	}

	/**
	 * The matrix of glOrtho.
	 */
	public static void setOrthographic(double[] m, double left, double right, double bottom, double top, double near, double far)
	{
		setIdentity(m);
		m[0] = 2 / (right - left);
		m[5] = 2 / (top - bottom);
		m[10] = -2 / (far - near);
		m[12] = -(right + left) / (right - left);
		m[13] = -(top + bottom) / (top - bottom);
		m[14] = -(far + near) / (far - near);
	}

	/**
	 * The matrix of glFrustum.
	 */
	public static void glhFrustum2(double[] m, double left, double right, double bottom, double top, double near, double far)
	{
		double near2 = 2 * near;
		double width = right - left;
		double height = top - bottom;
		double depth = far - near;
		setIdentity(m);
		m[0] = near2 / width;
		m[5] = near2 / height;
		m[8] = (right + left) / width;
		m[9] = (top + bottom) / height;
		m[10] = -(far + near) / depth;
		m[11] = -1;
		m[14] = -near2 * far / depth;
		m[15] = 0;
	}

	public static Vector3D extractTranslation(double[] m)
	{
		return new Vector3D(m[12], m[13], m[14]);
	}

	public static float[] toFloatMatrix(double[] m)
	{
		return toFloatMatrix(m, new float[16]);
	}

	/**
	 * Narrows m into out (made when null) and returns out.
	 */
	public static float[] toFloatMatrix(double[] m, float[] out)
	{
		if (out == null)
		{
			out = new float[16];
		}
		for (int i = 0; i < 16; i++)
		{
			out[i] = (float) m[i];
		}
		return out;
	}

	/**
	 * A direct, native-order float buffer of all the values, at position 0.
	 */
	public static FloatBuffer toFloatBuffer(double[] values)
	{
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		for (double v : values)
		{
			fb.put((float) v);
		}
		fb.position(0);
		return fb;
	}
}
