package com.welratec.android.opengl;

/**
 * A width and height in screen pixels.
 */
public class CGSize
{
	public float width;
	public float height;

	public CGSize()
	{
	}

	public CGSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public void set(float width, float height)
	{
		this.width = width;
		this.height = height;
	}
}
