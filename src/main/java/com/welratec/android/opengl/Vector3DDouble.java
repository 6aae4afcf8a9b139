/*
 * A mutable double triple. set, normalize and subtract change it in place, while copy and
 * toVector3D return new objects.
 */
package com.welratec.android.opengl;

/**
 * A 3D vector of doubles, for positions at solar-system scale.
 */
public class Vector3DDouble
{
	public double x;
	public double y;
	public double z;

	public Vector3DDouble()
	{
	}

	public Vector3DDouble(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static double dotProduct(Vector3DDouble a, Vector3DDouble b)
	{
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	public void set(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double length()
	{
		return Math.sqrt(x * x + y * y + z * z);
	}

	public void normalize()
	{
		double l = length();
		if (l > 0)
		{
			x /= l;
			y /= l;
			z /= l;
		}
	}

	public void subtract(Vector3DDouble v)
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	public Vector3D toVector3D()
	{
		// Each component is narrowed to float by the Vector3D double constructor, so precision
		// beyond about seven significant digits is lost.
		return new Vector3D(x, y, z);
	}

	public Vector3DDouble copy()
	{
		return new Vector3DDouble(x, y, z);
	}
}
