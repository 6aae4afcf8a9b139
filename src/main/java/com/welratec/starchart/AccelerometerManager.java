package com.welratec.starchart;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Tells which motion sensors the device has. AR mode needs both a compass (magnetic field sensor)
 * and an accelerometer.
 */
public class AccelerometerManager
{
	private static Boolean sbSupported = null;

	private static SensorManager getSensorManager()
	{
		return (SensorManager) StarChartBase.getContext().getSystemService(Context.SENSOR_SERVICE);
	}

	public static boolean hasCompass()
	{
		return getSensorManager().getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
	}

	/**
	 * The answer is kept after the first call; abRecheck asks the sensor list again.
	 */
	public static boolean isSupported(boolean abRecheck)
	{
		if (sbSupported == null || abRecheck)
		{
			sbSupported = getSensorManager().getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0;
		}
		return sbSupported;
	}
}
