package com.welratec.starchart;

import com.welratec.android.opengl.Texture2D;

/**
 * What LabelRenderer needs to draw one name on screen: where (x, y in pixels, plus an offset that
 * turns with the label orientation), in which colour, and the name texture itself.
 */
public class Label
{
	public float x;
	public float y;
	public float xOffset;
	public float yOffset;
	public float red = 1.0f;
	public float green = 1.0f;
	public float blue = 1.0f;
	public float alpha = 1.0f;
	/** Centred on (x, y) when true; otherwise drawn from (x, y). */
	public boolean centred;
	public Texture2D nameTexture;
}
