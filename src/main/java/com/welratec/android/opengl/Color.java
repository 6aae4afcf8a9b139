/*
 * Holds an RGBA colour as four short channels, meant as 0 to 255, that are set whole through a
 * constructor or set.
 */
package com.welratec.android.opengl;

/**
 * An RGBA colour with channels 0 to 255.
 */
public class Color
{
	public short red;
	public short green;
	public short blue;
	public short alpha;

	public Color()
	{
	}

	/**
	 * Each int is narrowed to short as given, with no limiting to 0 to 255.
	 */
	public Color(int red, int green, int blue, int alpha)
	{
		this.red = (short) red;
		this.green = (short) green;
		this.blue = (short) blue;
		this.alpha = (short) alpha;
	}

	public void set(short red, short green, short blue, short alpha)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
