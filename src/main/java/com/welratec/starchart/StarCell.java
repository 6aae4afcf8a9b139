package com.welratec.starchart;

import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Frustum;
import com.welratec.android.opengl.Vector3D;

import java.util.ArrayList;

/**
 * One 10 x 10 degree patch of the sky in the grid that Stars keeps. Its stars are sorted into
 * partitions by whole apparent magnitude (0 holds everything brighter than 1, 9 everything from 9
 * on), so that Stars can walk only the partitions bright enough for the current zoom.
 *
 * The grid coordinates are those of Stars: x runs over RA + 180 and y over 90 - Dec, both in
 * degrees from the cell's first edge.
 */
public class StarCell
{
	private static final int kiPartitionCount = 10;

	/**
	 * Half the diagonal of a 10 x 10 degree cell, rounded up, as an arc on the unit sphere (which
	 * is longer than the chord to the corner).
	 */
	private static final float kfCellRadius = (float) Math.toRadians(7.5);

	@SuppressWarnings("unchecked")
	private final ArrayList<Star>[] maxPartitions = new ArrayList[kiPartitionCount];
	private final Vector3D mxCentre;
	private boolean mbVisible;

	/**
	 * @param x First edge along RA + 180, in degrees.
	 * @param y First edge along 90 - Dec, in degrees.
	 * @param width Width along x, in degrees.
	 * @param height Height along y, in degrees.
	 * @param view Screen bounds (not needed by the cell).
	 */
	public StarCell(float x, float y, float width, float height, CGRect view)
	{
		for (int i = 0; i < kiPartitionCount; i++)
		{
			maxPartitions[i] = new ArrayList<Star>();
		}
		double ldRa = x + width * 0.5 - 180.0;
		double ldDec = 90.0 - (y + height * 0.5);
		mxCentre = Coordinates.raDecToVector(ldRa, ldDec, 1.0);
		mbVisible = false;
	}

	public void addStar(Star star)
	{
		int liPartition = (int) Math.floor(star.appMag);
		if (liPartition < 0) liPartition = 0;
		if (liPartition >= kiPartitionCount) liPartition = kiPartitionCount - 1;
		maxPartitions[liPartition].add(star);
		star.setStarCell(this);
	}

	public int count(int partition)
	{
		return maxPartitions[partition].size();
	}

	public Star getStar(int partition, int index)
	{
		return maxPartitions[partition].get(index);
	}

	public boolean isVisible()
	{
		return mbVisible;
	}

	public void setVisibility(boolean visible)
	{
		mbVisible = visible;
	}

	/**
	 * The cell is visible when any part of it lies inside the camera's frustum: its centre on the
	 * unit sphere, widened by the cell's own radius.
	 */
	public void updateVisibility(Frustum frustum, float zoomDegrees, float fovZoom, Vector3D viewDirection)
	{
		mbVisible = frustum.sphereInFrustum(mxCentre.x, mxCentre.y, mxCentre.z, kfCellRadius);
	}
}
