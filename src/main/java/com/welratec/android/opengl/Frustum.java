package com.welratec.android.opengl;

/**
 * The six clipping planes of a camera, taken from its projection and modelview matrices; each
 * plane (a, b, c, d) is normalised and points inwards, so a point is inside when
 * a*x + b*y + c*z + d >= 0 for every plane.
 */
public class Frustum
{
	/** Shared scratch for the combined matrix; made by init(). */
	private static double[] clip;

	private final double[][] planes = new double[6][4];

	public static void init()
	{
		clip = new double[16];
	}

	public void calculate(double[] projection, double[] modelview)
	{
		if (clip == null)
		{
			init();
		}
		MatrixDouble.multiplyMM(clip, 0, projection, 0, modelview, 0);
		// Row r of the clip matrix is clip[r], clip[4 + r], clip[8 + r], clip[12 + r].
		for (int p = 0; p < 6; p++)
		{
			int row = p / 2;
			double sign = (p % 2 == 0) ? 1 : -1;
			double length = 0;
			for (int c = 0; c < 4; c++)
			{
				planes[p][c] = clip[c * 4 + 3] + sign * clip[c * 4 + row];
				if (c < 3)
				{
					length += planes[p][c] * planes[p][c];
				}
			}
			length = Math.sqrt(length);
			if (length > 0)
			{
				for (int c = 0; c < 4; c++)
				{
					planes[p][c] /= length;
				}
			}
		}
	}

	/**
	 * True when any part of the sphere is inside.
	 */
	public boolean sphereInFrustum(float x, float y, float z, float radius)
	{
		for (double[] plane : planes)
		{
			if (plane[0] * x + plane[1] * y + plane[2] * z + plane[3] < -radius)
			{
				return false;
			}
		}
		return true;
	}
}
