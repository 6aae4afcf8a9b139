package com.welratec.android.opengl;

/**
 * Catmull-Rom splines through a list of points.
 */
public class Spline
{
	/**
	 * The point at parameter u (0 = first point, 1 = last point, or back to the first when closed)
	 * of the Catmull-Rom spline through the first count points. No points give the origin.
	 */
	public static Vector3DDouble evaluateCatmullRomSpline(Vertex3D[] points, int count, boolean closed, float u)
	{
		int n = Math.min(count, points.length);
		if (n <= 0)
		{
			return new Vector3DDouble();
		}
		if (n == 1)
		{
			return new Vector3DDouble(points[0].x, points[0].y, points[0].z);
		}
		int segments = closed ? n : n - 1;
		double t = Math.max(0, Math.min(1, u)) * segments;
		int i = Math.min((int) t, segments - 1);
		double s = t - i;

		Vertex3D p0 = point(points, n, i - 1, closed);
		Vertex3D p1 = point(points, n, i, closed);
		Vertex3D p2 = point(points, n, i + 1, closed);
		Vertex3D p3 = point(points, n, i + 2, closed);

		return new Vector3DDouble(blend(p0.x, p1.x, p2.x, p3.x, s), blend(p0.y, p1.y, p2.y, p3.y, s), blend(p0.z, p1.z, p2.z, p3.z, s));
	}

	/**
	 * Indices wrap on a closed spline and stop at the ends of an open one.
	 */
	private static Vertex3D point(Vertex3D[] points, int n, int i, boolean closed)
	{
		if (closed)
		{
			return points[((i % n) + n) % n];
		}
		return points[Math.max(0, Math.min(n - 1, i))];
	}

	private static double blend(double p0, double p1, double p2, double p3, double s)
	{
		return 0.5 * (2 * p1 + (p2 - p0) * s + (2 * p0 - 5 * p1 + 4 * p2 - p3) * s * s + (3 * p1 - p0 - 3 * p2 + p3) * s * s * s);
	}
}
