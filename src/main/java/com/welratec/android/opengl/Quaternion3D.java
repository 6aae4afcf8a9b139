package com.welratec.android.opengl;

/**
 * A rotation quaternion (x, y, z vector part, w scalar part).
 */
public class Quaternion3D
{
	public float x;
	public float y;
	public float z;
	public float w;

	public Quaternion3D()
	{
		w = 1;
	}

	public Quaternion3D(float x, float y, float z, float w)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public Quaternion3D copy()
	{
		return new Quaternion3D(x, y, z, w);
	}

	/**
	 * this = this x q: the rotation q is applied first, then this one.
	 */
	public void multiply(Quaternion3D q)
	{
		float nx = w * q.x + x * q.w + y * q.z - z * q.y;
		float ny = w * q.y - x * q.z + y * q.w + z * q.x;
		float nz = w * q.z + x * q.y - y * q.x + z * q.w;
		float nw = w * q.w - x * q.x - y * q.y - z * q.z;
		x = nx;
		y = ny;
		z = nz;
		w = nw;
	}

	/**
	 * Rotation about X, then Y, then Z, by the given degrees.
	 */
	public static Quaternion3D fromEulerDegrees(Vector3D degrees)
	{
		Quaternion3D q = fromAxisAngle(0, 0, 1, degrees.z);
		q.multiply(fromAxisAngle(0, 1, 0, degrees.y));
		q.multiply(fromAxisAngle(1, 0, 0, degrees.x));
		return q;
	}

	private static Quaternion3D fromAxisAngle(float ax, float ay, float az, float degrees)
	{
		double half = Math.toRadians(degrees) / 2;
		float s = (float) Math.sin(half);
		return new Quaternion3D(ax * s, ay * s, az * s, (float) Math.cos(half));
	}

	/**
	 * The Euler angles in degrees that fromEulerDegrees turns back into this rotation.
	 */
	public Vector3D toEulerDegrees()
	{
		double sinY = Math.max(-1, Math.min(1, 2 * (w * y - z * x)));
		double ex = Math.atan2(2 * (w * x + y * z), 1 - 2 * (x * x + y * y));
		double ey = Math.asin(sinY);
		double ez = Math.atan2(2 * (w * z + x * y), 1 - 2 * (y * y + z * z));
		return new Vector3D(Math.toDegrees(ex), Math.toDegrees(ey), Math.toDegrees(ez));
	}

	/**
	 * The column-major rotation matrix of this (normalised) quaternion.
	 */
	public double[] toMatrix()
	{
		double n = Math.sqrt(x * x + y * y + z * z + w * w);
		double qx = x / n, qy = y / n, qz = z / n, qw = w / n;
		double[] m = new double[16];
		m[0] = 1 - 2 * (qy * qy + qz * qz);
		m[1] = 2 * (qx * qy + qz * qw);
		m[2] = 2 * (qx * qz - qy * qw);
		m[4] = 2 * (qx * qy - qz * qw);
		m[5] = 1 - 2 * (qx * qx + qz * qz);
		m[6] = 2 * (qy * qz + qx * qw);
		m[8] = 2 * (qx * qz + qy * qw);
		m[9] = 2 * (qy * qz - qx * qw);
		m[10] = 1 - 2 * (qx * qx + qy * qy);
		m[15] = 1;
		return m;
	}
}
