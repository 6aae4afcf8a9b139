package com.welratec.android.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A vertex position.
 */
public class Vertex3D
{
	public float x;
	public float y;
	public float z;

	public Vertex3D(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vertex3D(double x, double y, double z)
	{
		this((float) x, (float) y, (float) z);
	}

	/**
	 * A direct, native-order buffer of x, y, z per vertex, at position 0.
	 */
	public static FloatBuffer arrayToFloatBuffer(Vertex3D[] vertices)
	{
		FloatBuffer fb = ByteBuffer.allocateDirect(vertices.length * 12).order(ByteOrder.nativeOrder()).asFloatBuffer();
		for (Vertex3D v : vertices)
		{
			fb.put(v.x).put(v.y).put(v.z);
		}
		fb.position(0);
		return fb;
	}
}
