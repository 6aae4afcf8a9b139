/*
 * Tracks the latest ambient light reading, in lux, from the device's default light sensor. The
 * constructor fetches the sensor service through the app context and records whether any light
 * sensor exists. EnableSensor then registers or unregisters this object as the listener, and
 * onSensorChanged stores each new value for GetLuxReading. The reading stays 0 until the first
 * event arrives and keeps its last value after the sensor is disabled.
 */
package com.welratec.starchart.input2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.welratec.starchart.StarChartBase;

import java.util.List;

public class LightSensorManager implements SensorEventListener{
	
	float mfLuxReading = 0;
	boolean mbSupported = false;
	boolean mbEnabled = false;
	
	private final SensorManager mSensorManager;
	private final Sensor mLight;
	
	public LightSensorManager()
	{
		mSensorManager = (SensorManager)StarChartBase.getContext().getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> lightSensors = mSensorManager.getSensorList(Sensor.TYPE_LIGHT);
		mbSupported = (lightSensors.size() > 0);
		Log.d("LightSensor", (mbSupported ? "Light sensor exists" : "No light sensor found"));
		
		mLight = (mbSupported ? mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) : null);
		
	}
	
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		// Guards against events from other sensor types being taken as lux.
		if(event.sensor.getType() == Sensor.TYPE_LIGHT)
		{
			mfLuxReading = event.values[0];
		}
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	public void EnableSensor(boolean state){
		
		if(mbSupported)
		{
			// Registration and unregistration happen only on a real state change, so repeated
			// calls with the same state never register twice.
			if(state && !mbEnabled)
				mSensorManager.registerListener(this, mLight, SensorManager.SENSOR_DELAY_NORMAL);
			else if(!state && mbEnabled)
				mSensorManager.unregisterListener(this);
			
			// On devices without a light sensor this is never reached, so the enabled flag stays
			// false.
			mbEnabled = state;
		}
	}
	
	public float GetLuxReading() {
		return mfLuxReading;
	}
	
	public boolean IsAvailable(){
		return mbSupported;
	}

}
