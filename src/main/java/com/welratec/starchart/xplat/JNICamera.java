package com.welratec.starchart.xplat;

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * Class used to expose the internal camera value of the cross platform library in a safe way.
 */
public class JNICamera 
{	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public double[]		madWorldDynamicMatrix;
	/**
	 * Each matrix holds 16 doubles, one 4x4 matrix. The arrays are allocated once and refilled in
	 * place, so references to them stay valid across updates.
	 */
	public double[]		madWorldStaticMatrix;
	public double[]		madWorldProjectionMatrix;
	public double[]		mxCameraGlobalPosition;
	/**
	 * Forward is three floats, while the global position is three doubles.
	 */
	public float[]		mxCameraForward;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private float		mfFOV;
	private float		mfZoom;
	private float		mfARRoll;
		
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor.
	 */
	public JNICamera()
	{
		// The array sizes fixed here are exactly what the setters copy: 16 entries per matrix and
		// 3 per vector.
		madWorldDynamicMatrix = new double[16];
		madWorldStaticMatrix = new double[16];
		madWorldProjectionMatrix = new double[16];

		mxCameraGlobalPosition = new double[3];
		mxCameraForward = new float[3];
	}

	/**
	 * These read 0 until SetCameraVariables is first called.
	 */
	public float			GetFOV()	{	return mfFOV;			}
	public float			GetZoom()	{	return mfZoom;			}
	public float			GetARRoll()	{	return mfARRoll;		}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the world matrix.
	 * @param matrix	Matrix of values to copy.
	 */
	public void SetWorldDynamicMatrix(double[] matrix)
	{
		// Copies values rather than keeping the caller's array. matrix needs at least 16 entries
		// or ArrayIndexOutOfBoundsException is thrown, and any extra entries are ignored.
		for (int i=0; i< 16; i++) 
			madWorldDynamicMatrix[i] = matrix[i];
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the world matrix.
	 * @param matrix	Matrix of values to copy.
	 */
	public void SetWorldStaticMatrix(double[] matrix)
	{
		// Same contract as SetWorldDynamicMatrix: at least 16 entries, copied by value.
		for (int i=0; i< 16; i++) 
			madWorldStaticMatrix[i] = matrix[i];
	}	
	
	public void SetWorldProjectionMatrix(double[] matrix)
	{
		// Same contract as the other matrix setters.
		for (int i=0; i< 16; i++) 
			madWorldProjectionMatrix[i] = matrix[i];
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sets all the various camera related variables.
	 * @param cameraPositionGlobal	Pointer to the camera position vector, relative to earth.
	 * @param cameraForward			Pointer to the camera forward vector.
	 * @param fov					Float of the camera fov.
	 * @param zoom					Float of the camera zoom.
	 * @param arRoll				Float of the camera roll for AR.
	 */
	public void SetCameraVariables(double[] cameraPositionGlobal, float[] cameraForward, float fov, float zoom, float arRoll)
	{
		// Only the first three components of each vector are copied. Shorter arrays throw before
		// the scalars are set, which leaves the camera partly updated.
		for(int i=0; i<3; i++)
			mxCameraGlobalPosition[i] = cameraPositionGlobal[i];
		for(int i=0; i<3; i++)
		{
			mxCameraForward[i] = cameraForward[i];
		}
		mfFOV = fov;
		mfZoom = zoom;
		mfARRoll = arRoll;
	}	
}
