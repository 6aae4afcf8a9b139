package com.welratec.starchart;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;

/**
 * The equatorial grid on the unit sky sphere: hour circles every hour of right ascension and
 * circles of declination every 10 degrees. It is drawn in the stars' frame, where the north
 * celestial pole is +y and an equatorial (x, y, z) lies at (-x, z, -y).
 */
public class GridSphere
{
	private static final int kiRAStepDegrees = 15;
	private static final int kiDecStepDegrees = 10;
	private static final int kiSegmentDegrees = 5;

	private Line mxLines;

	public GridSphere()
	{
		int hourCircles = 360 / kiRAStepDegrees;
		int segmentsPerHourCircle = (180 - 2 * kiDecStepDegrees) / kiSegmentDegrees;
		int decCircles = 180 / kiDecStepDegrees - 1;
		int segmentsPerDecCircle = 360 / kiSegmentDegrees;

		// Pairs of points, one pair per segment
		mxLines = new Line((hourCircles * segmentsPerHourCircle + decCircles * segmentsPerDecCircle) * 2, GLES10.GL_LINES);

		// Hour circles stop one step short of the poles, where they would all meet
		for (int ra = 0; ra < 360; ra += kiRAStepDegrees)
		{
			for (int dec = -90 + kiDecStepDegrees; dec < 90 - kiDecStepDegrees; dec += kiSegmentDegrees)
			{
				addPoint(ra, dec);
				addPoint(ra, dec + kiSegmentDegrees);
			}
		}

		for (int dec = -90 + kiDecStepDegrees; dec < 90; dec += kiDecStepDegrees)
		{
			for (int ra = 0; ra < 360; ra += kiSegmentDegrees)
			{
				addPoint(ra, dec);
				addPoint(ra + kiSegmentDegrees, dec);
			}
		}
	}

	private void addPoint(double raDegrees, double decDegrees)
	{
		double ra = Math.toRadians(raDegrees);
		double dec = Math.toRadians(decDegrees);
		double x = Math.cos(dec) * Math.cos(ra);
		double y = Math.cos(dec) * Math.sin(ra);
		double z = Math.sin(dec);
		mxLines.addAsFloats(-x, z, -y);
	}

	/**
	 * Expects the projection and the stars' model-view matrices to be loaded.
	 *
	 * @param nightMode draws in dim red instead of blue
	 */
	public void draw(boolean nightMode)
	{
		if (!Bliss.supportsShaders())
		{
			GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glDisable(GLES10.GL_TEXTURE_2D);
		}

		Bliss.glInvoke("glLineWidth", 1);
		if (nightMode)
		{
			Bliss.glColor4f(0.35f, 0.0f, 0.0f, 1.0f);
		}
		else
		{
			Bliss.glColor4f(0.1f, 0.2f, 0.4f, 1.0f);
		}
		mxLines.draw();

		Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
