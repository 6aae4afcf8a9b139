package com.welratec.android.opengl;

import android.opengl.GLES10;

/**
 * Draws meshes with a world matrix under the camera's modelview matrix.
 */
public class EntityRenderer
{
	private static final double[] cameraModelMatrix = new double[16];
	private static final double[] modelview = new double[16];
	private static final double[] saved = new double[16];

	public static void Initialise()
	{
		MatrixDouble.setIdentity(cameraModelMatrix);
	}

	public static void SetCameraModelMatrix(double[] matrix)
	{
		MatrixDouble.copy(matrix, cameraModelMatrix);
	}

	/**
	 * Draws mesh with the modelview camera x transform; the modelview matrix is restored after.
	 */
	public static void drawEntity(Mesh mesh, double[] transform)
	{
		Bliss.glMatrixMode(GLES10.GL_MODELVIEW);
		Graphics.getCurrentMatrix(saved);
		MatrixDouble.multiplyMM(modelview, 0, cameraModelMatrix, 0, transform, 0);
		Bliss.glLoadMatrix(modelview);
		mesh.draw();
		Bliss.glLoadMatrix(saved);
	}

	/**
	 * Like drawEntity, for one surface of the mesh (one tile of a planet).
	 */
	public static void drawEntitySurface(Mesh mesh, double[] transform, int surface)
	{
		Bliss.glMatrixMode(GLES10.GL_MODELVIEW);
		Graphics.getCurrentMatrix(saved);
		MatrixDouble.multiplyMM(modelview, 0, cameraModelMatrix, 0, transform, 0);
		Bliss.glLoadMatrix(modelview);
		mesh.drawSurface(surface);
		Bliss.glLoadMatrix(saved);
	}
}
