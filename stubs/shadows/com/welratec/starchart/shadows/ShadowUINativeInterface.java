package com.welratec.starchart.shadows;

import com.welratec.starchart.input2.LightSensorManager;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.UINativeInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: UINativeInterface, and the engine's light reader.
 * At launch it makes the app's LightSensorManager; while auto night mode is on the sensor runs
 * and, each frame, a reading below DARK_LUX turns night mode on and any other turns it off.
 */
@Implements(UINativeInterface.class)
public class ShadowUINativeInterface
{
	public static final float DARK_LUX = 10;

	private static LightSensorManager sxLightSensor;

	static void OnLaunch()
	{
		sxLightSensor = new LightSensorManager();
	}

	static void Tick()
	{
		if (sxLightSensor == null) return;
		boolean auto = ShadowAppDataNativeInterface.GetBool(AppDataElementEnum.AutoNightMode_Setting);
		sxLightSensor.EnableSensor(auto);
		if (auto)
		{
			ShadowAppDataNativeInterface.SetBool(AppDataElementEnum.NightMode_Setting, sxLightSensor.GetLuxReading() < DARK_LUX);
		}
	}

	@Implementation
	protected static boolean IsLightSensorAvailable()
	{
		return sxLightSensor != null && sxLightSensor.IsAvailable();
	}
}
