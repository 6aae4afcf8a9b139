/*
 * Holds the device orientation in static state, turns a rotation in degrees into one of five
 * Orientation values, and pushes each update to registered listeners.
 */
package com.welratec.android.opengl;

import java.util.ArrayList;

public class DeviceOrientation {
	
	private static Orientation currentOrientation;
	
	/**
	 * Created by the first addListener and null until then; listeners are notified in the order
	 * they were added.
	 */
	private static ArrayList<DeviceOrientationListener> listeners;
	
	public static void addListener(DeviceOrientationListener listener)
	{
		if(listeners == null)
		{
			listeners = new ArrayList<DeviceOrientationListener>();
		}
		
		listeners.add(listener);
	}
	
	
	/**
	 * Buckets degrees: −1 is UNKNOWN; 315 and up or 45 and below is DEFAULT, which also catches
	 * other negatives; 46–135 is ROTATED_RIGHT; 136–225 is UPSIDE_DOWN; the rest is ROTATED_LEFT.
	 * For example, 100 gives ROTATED_RIGHT. Listeners are told on every call, even when the value
	 * is unchanged.
	 */
	public static void updateOrientation(int newOrientation)
	{
		if(newOrientation == -1)
		{
			currentOrientation = Orientation.UNKNOWN;
		}
		else if(newOrientation >= 315 || newOrientation <= 45)
		{
			currentOrientation = Orientation.DEFAULT;
		}
		else if(newOrientation > 45 && newOrientation <= 135)
		{
			currentOrientation = Orientation.ROTATED_RIGHT;
		}
		else if(newOrientation > 135 && newOrientation <= 225)
		{
			currentOrientation = Orientation.UPSIDE_DOWN;
		}
		else
		{
			currentOrientation =  Orientation.ROTATED_LEFT;
		}
		
		
		if(listeners != null)
		{
			for(DeviceOrientationListener listener : listeners)
			{
				listener.onReceivedRotate(currentOrientation);
			}		
		}

	}

	
	/**
	 * If no update has happened yet, stores DEFAULT and returns it.
	 */
	public static Orientation getCurrentOrienation()
	{
		if(currentOrientation == null)
		{
			currentOrientation = Orientation.DEFAULT;
		}
		
		return currentOrientation;
	}
	
	
	enum Orientation
	{
		UNKNOWN 		(-1),
		DEFAULT 		(0),
		ROTATED_LEFT 	(-90),
		UPSIDE_DOWN		(180),
		ROTATED_RIGHT	(90);
		
		/**
		 * Angle tied to each constant; ROTATED_LEFT is stored as −90 rather than 270.
		 */
		private float angle;
		/** Construct an enum with the assigned angle */
		Orientation(float angle)
		{
			this.angle = angle;
		}
		
		/** Get the enum's assigned angle */
		public float getAngle()
		{
			return angle;
		}
	}
	
}
