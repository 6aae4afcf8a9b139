package com.welratec.starchart.xplat.input;

/**
 * Device input as the native engine reads it each frame in StarChartXPlat.ProcessInputs: the
 * orientation sensors for AR mode and the touch gestures buffered by the InputProcessor.
 */
public interface IInputReceiver
{
	public float MagX();
	public float MagY();
	public float MagZ();
	public float GravX();
	public float GravY();
	public float GravZ();
	public boolean ReturnsRotationMatrix();
	public float[] OrientationMatrix();
	public float TapX();
	public float TapY();
	public float ScrollX();
	public float ScrollY();
	public float Pitch();
	public float Pinch();
	public float Roll();
	public int NumTouches();
	public boolean IsTapped();
	public boolean IsTouching();
	public boolean IsFlat();
	public boolean IsARModeAvailable();
}
