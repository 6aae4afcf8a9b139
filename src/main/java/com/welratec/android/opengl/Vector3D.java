/*
 * A mutable float triple used as a vector or point. Most instance methods change this object in
 * place, while the static factories, crossProduct and copy return new objects and leave their
 * arguments untouched.
 */
package com.welratec.android.opengl;

/**
 * A 3D vector of floats.
 */
public class Vector3D
{
	public float x;
	public float y;
	public float z;

	public Vector3D()
	{
	}

	public Vector3D(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3D(double x, double y, double z)
	{
		this((float) x, (float) y, (float) z);
	}

	public static Vector3D ZERO()
	{
		return new Vector3D(0, 0, 0);
	}

	public static Vector3D ONE()
	{
		return new Vector3D(1, 1, 1);
	}

	/**
	 * The forward direction, -Z as in OpenGL eye space.
	 */
	public static Vector3D FORWARD()
	{
		return new Vector3D(0, 0, -1);
	}

	public static float dotProduct(Vector3D a, Vector3D b)
	{
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	/**
	 * Example: (1, 0, 0) × (0, 1, 0) gives (0, 0, 1); swapping the arguments flips the sign.
	 */
	public static Vector3D crossProduct(Vector3D a, Vector3D b)
	{
		return new Vector3D(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public void set(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Each double is narrowed to float, so digits beyond about seven significant figures are lost.
	 */
	public void set(Vector3DDouble v)
	{
		set((float) v.x, (float) v.y, (float) v.z);
	}

	public Vector3D copy()
	{
		return new Vector3D(x, y, z);
	}

	public boolean isZero()
	{
		return x == 0 && y == 0 && z == 0;
	}

	public float length()
	{
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * A zero vector stays zero.
	 */
	public void normalize()
	{
		// Example: (3, 0, 4) has length 5 and becomes (0.6, 0, 0.8).
		float l = length();
		if (l > 0)
		{
			x /= l;
			y /= l;
			z /= l;
		}
	}

	public void add(Vector3D v)
	{
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public void subtract(Vector3D v)
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	public void multiply(float f)
	{
		x *= f;
		y *= f;
		z *= f;
	}

	/**
	 * Rotates (and scales) by the upper 3x3 of a column-major matrix; translation is ignored.
	 */
	public void rotate(double[] m)
	{
		// Element (row r, column c) is read from m[c * 4 + r]. All three results are computed
		// before set, so each one still uses the old x, y, z.
		float nx = (float) (m[0] * x + m[4] * y + m[8] * z);
		float ny = (float) (m[1] * x + m[5] * y + m[9] * z);
		float nz = (float) (m[2] * x + m[6] * y + m[10] * z);
		set(nx, ny, nz);
	}

	public void divideScalar(float f)
	{
		x /= f;
		y /= f;
		z /= f;
	}

	public void invert()
	{
		x = -x;
		y = -y;
		z = -z;
	}

	/**
	 * Transforms as a point (w = 1) by a column-major matrix, translation included.
	 */
	public void transform(double[] m)
	{
		// Example: an identity matrix with m[12] = 5 moves (1, 2, 3) to (6, 2, 3).
		float nx = (float) (m[0] * x + m[4] * y + m[8] * z + m[12]);
		float ny = (float) (m[1] * x + m[5] * y + m[9] * z + m[13]);
		float nz = (float) (m[2] * x + m[6] * y + m[10] * z + m[14]);
		set(nx, ny, nz);
	}
}
