package com.welratec.android.opengl;

/**
 * A point in screen pixels (origin top-left, y down).
 */
public class CGPoint
{
	public float x;
	public float y;

	public CGPoint()
	{
	}

	public CGPoint(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void set(CGPoint point)
	{
		this.x = point.x;
		this.y = point.y;
	}

	public CGPoint copy()
	{
		return new CGPoint(x, y);
	}
}
