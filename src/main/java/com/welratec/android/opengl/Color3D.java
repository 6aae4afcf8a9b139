package com.welratec.android.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * An RGBA colour with float channels, 0 to 1.
 */
public class Color3D
{
	public float red;
	public float green;
	public float blue;
	public float alpha;

	public Color3D(float red, float green, float blue, float alpha)
	{
		set(red, green, blue, alpha);
	}

	/**
	 * An opaque colour from 0 to 255 channels; 255 becomes 1.
	 */
	public Color3D(int red, int green, int blue)
	{
		this(red / 255f, green / 255f, blue / 255f, 1);
	}

	public static Color3D WHITE()
	{
		return new Color3D(1, 1, 1, 1);
	}

	public static Color3D BLACK()
	{
		return new Color3D(0, 0, 0, 1);
	}

	public void set(float red, float green, float blue, float alpha)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public FloatBuffer toFloatBuffer()
	{
		return Matrix.toFloatBuffer(new float[] { red, green, blue, alpha });
	}

	/**
	 * Writes the colours as RGBA floats into values, then into the direct buffer bb (which must hold
	 * values.length floats), and returns a float view of it at position 0.
	 */
	public static FloatBuffer arrayToFloatBuffer(Color3D[] colors, float[] values, ByteBuffer bb)
	{
		for (int i = 0; i < colors.length; i++)
		{
			values[i * 4] = colors[i].red;
			values[i * 4 + 1] = colors[i].green;
			values[i * 4 + 2] = colors[i].blue;
			values[i * 4 + 3] = colors[i].alpha;
		}
		bb.order(ByteOrder.nativeOrder());
		bb.position(0);
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(values, 0, colors.length * 4);
		fb.position(0);
		return fb;
	}
}
