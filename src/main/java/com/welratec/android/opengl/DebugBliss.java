/*
 * Static helpers that write matrices, vectors and quaternions to the Android log, all routed
 * through LogOutput, which picks the Log call from a level value. Overloads without a level pass
 * −1, which matches no case there and so logs at verbose.
 */
package com.welratec.android.opengl;

import android.util.Log;

public class DebugBliss 
{

	public static void Matrix(String TAG, String description, double[] matrix)
	{
		Matrix(TAG, description, matrix, -1);
	}
	
	/**
	 * Needs at least 16 elements, read row-major: a line with the description alone comes first,
	 * then line r prints elements 4r to 4r+3, each followed by ", ".
	 */
	public static void Matrix(String TAG, String description, double[] matrix, int logLevel)
	{
		LogOutput(TAG, description, logLevel);
		for(int row=0; row<4; row++)
		{
	        LogOutput(TAG,	            			
	        		matrix[row*4+0] + ", " +
	            			matrix[row*4+1] + ", " +
	            			matrix[row*4+2] + ", " +
	            			matrix[row*4+3] + ", " ,
	            			logLevel);
		}			    		
	}	
	
	public static void Matrix(String TAG, String description, float[] matrix)
	{
		Matrix(TAG, description, matrix, -1);
	}
	
	public static void Matrix(String TAG, String description, float[] matrix, int logLevel)
	{
		LogOutput(TAG, description, logLevel);
		for(int row=0; row<4; row++)
		{
	        LogOutput(TAG,	            			
	        		matrix[row*4+0] + ", " +
	            			matrix[row*4+1] + ", " +
	            			matrix[row*4+2] + ", " +
	            			matrix[row*4+3] + ", " ,
	            			logLevel);
		}	
	}
	
	public static void Vector3D(String TAG, String description, Vector3D vector)
	{
		Vector3D(TAG, description, vector, -1);
	}
	
	/**
	 * The description is joined directly to the values with no separator, so callers include their
	 * own trailing space or colon.
	 */
	public static void Vector3D(String TAG, String description, Vector3D vector, int logLevel)
	{
		LogOutput(TAG, description + vector.x + ", " + vector.y + ", " + vector.z, logLevel);	    		
	}	
	
	public static void Vector3D(String TAG, String description, Vector3DDouble vector)
	{
		Vector3D(TAG, description, vector, -1);
	}	

	public static void Vector3D(String TAG, String description, Vector3DDouble vector, int logLevel)
	{
		LogOutput(TAG, description + vector.x + ", " + vector.y + ", " + vector.z, logLevel);	    		
	}	
	
	public static void Quaternion(String TAG, String description, Quaternion3D quaternion)
	{
		Quaternion(TAG, description, quaternion, -1);
    }
	
	public static void Quaternion(String TAG, String description, Quaternion3D quaternion, int logLevel)
	{
		LogOutput(TAG, description + quaternion.x + ", " + quaternion.y + ", " + quaternion.z + ", " + quaternion.w, logLevel);	    		
    }	

	
	
	
	/**
	 * Log.DEBUG, VERBOSE, INFO, WARN and ERROR go to their matching calls; any other value,
	 * including −1 and Log.ASSERT, falls to the default and uses Log.v.
	 */
	private static void LogOutput(String TAG, String description, int logLevel)
	{
		switch(logLevel)
		{
		    case Log.DEBUG:
		        Log.d(TAG, description);  
		        break;
		    case Log.VERBOSE:
		        Log.v(TAG, description);
		        break;    
		    case Log.INFO:
		        Log.i(TAG, description);    
		        break;
		    case Log.WARN:
		        Log.w(TAG, description);    
		        break;
		    case Log.ERROR:
		        Log.e(TAG, description);    
		        break;
		    default:
		    	Log.v(TAG, description);    
		}
	}
	
}
