/*
 * Adapts the app's InputProcessor and OrientationManager to the IInputReceiver interface, so
 * shared code can poll touch and sensor state through plain getters. Each getter reads straight
 * from one of the two objects handed to the constructor, and this class caches nothing. Touch
 * values come from the input processor and device attitude from the orientation manager. AR
 * availability is the exception: it is decided by static AccelerometerManager checks.
 */
package com.welratec.starchart.input2;

import com.welratec.starchart.AccelerometerManager;
import com.welratec.starchart.OrientationManager;
import com.welratec.starchart.input.InputProcessor;
import com.welratec.starchart.xplat.input.IInputReceiver;

public class InputReceiver implements IInputReceiver {
	private InputProcessor mxInputProcessor;
	private OrientationManager mOrientationManager;
	
	public InputReceiver(InputProcessor inputProcessor, OrientationManager orientationManager)
	{
		mxInputProcessor = inputProcessor;
		mOrientationManager = orientationManager;
	}
	
	public float MagX(){return mOrientationManager.rawHeading().x;}
	public float MagY(){return mOrientationManager.rawHeading().y;}
	public float MagZ(){return mOrientationManager.rawHeading().z;}
	public float GravX(){ return mOrientationManager.rawGravity().x;}
	public float GravY(){ return mOrientationManager.rawGravity().y;}
	public float GravZ(){ return mOrientationManager.rawGravity().z;}
	/**
	 * Exposes the orientation manager's virtual-sensor flag under the name the interface expects.
	 */
	public boolean ReturnsRotationMatrix(){return mOrientationManager.IsUsingVirtualSensor();}
	public float[] OrientationMatrix(){return mOrientationManager.getRotationMatrix();}
	public float TapX(){return mxInputProcessor.GetScreenTapPosition().x;}
	public float TapY(){return mxInputProcessor.GetScreenTapPosition().y;}
	public float ScrollX(){return mxInputProcessor.GetCameraSwipeVector().x;}
	public float ScrollY(){return mxInputProcessor.GetCameraSwipeVector().y;}
	public float Pitch(){return mOrientationManager.getPitch();}
	public float Pinch(){return mxInputProcessor.GetPinchScale();}
	/**
	 * Roll is taken from the two-finger twist gesture, not from the orientation sensors.
	 */
	public float Roll(){return mxInputProcessor.GetTwistDelta();}
	public int NumTouches(){return mxInputProcessor.GetTouchCount();}
	public boolean IsTapped(){return mxInputProcessor.IsScreenTapped();}
	public boolean IsTouching(){return mxInputProcessor.IsTouching();}
	public boolean IsFlat(){return mOrientationManager.getIsFlat();}
	/**
	 * AR mode needs both a compass and accelerometer support, so either check failing yields
	 * false.
	 */
	public boolean IsARModeAvailable(){
		if(AccelerometerManager.hasCompass() && AccelerometerManager.isSupported(true)){
			return true;
		}else{
			return false;
		}
	}
}
