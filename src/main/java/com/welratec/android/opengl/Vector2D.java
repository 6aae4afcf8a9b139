package com.welratec.android.opengl;

/**
 * A 2D vector of floats.
 */
public class Vector2D
{
	public float x;
	public float y;

	public Vector2D()
	{
	}

	public Vector2D(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public Vector2D(double x, double y)
	{
		this((float) x, (float) y);
	}

	public void set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public float length()
	{
		return (float) Math.sqrt(x * x + y * y);
	}

	public Vector2D copy()
	{
		return new Vector2D(x, y);
	}

	public void subtract(Vector2D v)
	{
		x -= v.x;
		y -= v.y;
	}

	public void scalarMultiply(float f)
	{
		x *= f;
		y *= f;
	}

	public void scalarDivide(float f)
	{
		x /= f;
		y /= f;
	}

	/**
	 * Rotates v by degrees (counter-clockwise when y points up, as in screen drawing) into result,
	 * which is made when null, and returns it. v and result may be the same object.
	 */
	public static Vector2D Rotate(Vector2D v, float degrees, Vector2D result)
	{
		if (result == null)
		{
			result = new Vector2D();
		}
		double r = Math.toRadians(degrees);
		float c = (float) Math.cos(r);
		float s = (float) Math.sin(r);
		result.set(v.x * c - v.y * s, v.x * s + v.y * c);
		return result;
	}
}
