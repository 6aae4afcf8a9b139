package com.welratec.starchart;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

import com.welratec.android.opengl.Vector3D;

/**
 * Runs the orientation sensors for AR mode and hands the device orientation to the engine.
 * Gravity comes from the gravity sensor where the device has one (a virtual sensor fused from the
 * accelerometer and gyroscope), otherwise from the raw accelerometer. Sensor events arrive on the
 * UI thread; update() copies them for the GL thread once per frame.
 */
public class OrientationManager implements SensorEventListener
{
	/**
	 * The device counts as flat while gravity is within about 25 degrees of the screen normal.
	 */
	private static final float kfFlatCosine = 0.9f;

	private final SensorManager mSensorManager;
	private final Sensor mGravitySensor;
	private final Sensor mMagneticSensor;
	private final boolean mbVirtualSensor;
	private boolean mbEnabled = false;

	// Written by the sensor callbacks
	private final float[] mafGravity = new float[3];
	private final float[] mafHeading = new float[3];

	// Read by the GL thread, refreshed in update()
	private final Orientation mxOrientation = new Orientation();
	private final float[] mafGravityCopy = new float[3];
	private final float[] mafHeadingCopy = new float[3];
	private final float[] mafRotationMatrix = new float[16];
	private float mfPitch = 0;
	private float mfRoll = 0;
	private boolean mbIsFlat = false;

	public OrientationManager(SensorManager sensorManager)
	{
		mSensorManager = sensorManager;

		Sensor lGravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
		mbVirtualSensor = (lGravity != null);
		mGravitySensor = mbVirtualSensor ? lGravity : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mMagneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		Matrix.setIdentityM(mafRotationMatrix, 0);
	}

	/**
	 * Called every frame while AR is wanted, so it registers only once.
	 */
	public void startSensors()
	{
		if (!mbEnabled)
		{
			if (mGravitySensor != null)
			{
				mSensorManager.registerListener(this, mGravitySensor, SensorManager.SENSOR_DELAY_GAME);
			}
			if (mMagneticSensor != null)
			{
				mSensorManager.registerListener(this, mMagneticSensor, SensorManager.SENSOR_DELAY_GAME);
			}
			mbEnabled = true;
		}
	}

	public void stopSensors()
	{
		if (mbEnabled)
		{
			mSensorManager.unregisterListener(this);
			mbEnabled = false;
		}
		mfRoll = 0;
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		synchronized (this)
		{
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
			{
				System.arraycopy(event.values, 0, mafHeading, 0, 3);
			}
			else
			{
				System.arraycopy(event.values, 0, mafGravity, 0, 3);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	/**
	 * Takes the latest readings and works out the rotation matrix, pitch, roll and flatness.
	 */
	public void update()
	{
		synchronized (this)
		{
			System.arraycopy(mafGravity, 0, mafGravityCopy, 0, 3);
			System.arraycopy(mafHeading, 0, mafHeadingCopy, 0, 3);
		}

		mxOrientation.rawGravity.set(mafGravityCopy[0], mafGravityCopy[1], mafGravityCopy[2]);
		mxOrientation.rawHeading.set(mafHeadingCopy[0], mafHeadingCopy[1], mafHeadingCopy[2]);

		// Keeps the last good matrix while a reading is missing or the device is in free fall.
		SensorManager.getRotationMatrix(mafRotationMatrix, null, mafGravityCopy, mafHeadingCopy);

		float lfLength = mxOrientation.rawGravity.length();
		if (lfLength > 0)
		{
			float gx = mafGravityCopy[0], gy = mafGravityCopy[1], gz = mafGravityCopy[2];

			// 0 lying face up, -90 held upright.
			mfPitch = (float) Math.toDegrees(Math.atan2(-gy, gz));
			mbIsFlat = Math.abs(gz) / lfLength > kfFlatCosine;

			// The screen roll in quarter turns, so the HUD stays square to the screen edges. It is
			// kept while the device lies flat, where gravity gives no roll.
			if (mbEnabled && !mbIsFlat)
			{
				float lfRoll = (float) Math.toDegrees(Math.atan2(gx, gy));
				mfRoll = ((Math.round(lfRoll / 90.0f) * 90) % 360 + 360) % 360;
			}
		}
	}

	public Vector3D rawHeading()
	{
		return mxOrientation.rawHeading;
	}

	public Vector3D rawGravity()
	{
		return mxOrientation.rawGravity;
	}

	/**
	 * True when gravity comes from the fused gravity sensor; the rotation matrix is then reliable
	 * enough for the engine to use as it is.
	 */
	public boolean IsUsingVirtualSensor()
	{
		return mbVirtualSensor;
	}

	/**
	 * The 4x4 matrix as SensorManager.getRotationMatrix gives it: device axes to world axes (x east,
	 * y north, z up). Identity until both a gravity and a magnetic reading have arrived.
	 */
	public float[] getRotationMatrix()
	{
		return mafRotationMatrix;
	}

	public float getPitch()
	{
		return mfPitch;
	}

	/**
	 * Degrees: 0, 90, 180 or 270, and 0 while the sensors are off.
	 */
	public float getRoll()
	{
		return mfRoll;
	}

	public boolean getIsFlat()
	{
		return mbIsFlat;
	}
}
