package com.welratec.starchart.shadows;

import android.hardware.SensorManager;

import com.welratec.starchart.utilities.CalendarManager;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.CameraInterface;
import com.welratec.starchart.xplat.JNICamera;
import com.welratec.starchart.xplat.input.IInputReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static com.welratec.starchart.shadows.EngineCatalogue.BodyIndex;
import static com.welratec.starchart.shadows.EngineCatalogue.BodyPosition;
import static com.welratec.starchart.shadows.EngineCatalogue.Length;
import static com.welratec.starchart.shadows.EngineCatalogue.Subtract;
import static com.welratec.starchart.shadows.EngineCatalogue.ToScene;

/**
 * Stands in for the native engine libscxplat: CameraInterface, and the one camera that the other
 * stand-in shadows share. The view is a heading (degrees east of north) and an altitude over the
 * horizon of the location in app data, at the time CalendarManager gives, plus a roll. On Earth
 * (anchored hash 0) the camera sits at the Earth's centre; anchored to a body it looks at that
 * body from a little way off. A locked object is followed by turning towards it; flying moves the
 * camera to a body over FLIGHT_STEPS updates.
 */
@Implements(CameraInterface.class)
public class ShadowCameraInterface
{
	public static final double DEFAULT_HEADING = 180;
	public static final double DEFAULT_ALTITUDE = 30;
	public static final float DEFAULT_FOV = 60;
	public static final float MIN_FOV = 0.5f;
	public static final float MAX_FOV = 90;
	public static final int FLIGHT_STEPS = 30;
	/** The share of the remaining turn or zoom made on each update. */
	private static final double EASE = 0.25;

	public static double sdHeading, sdAltitude, sdRoll;
	/** Vertical field of view in degrees, and the value it eases towards. */
	public static float sfFOV, sfTargetFOV;
	public static long slLockedHash, slAnchoredHash;
	public static boolean sbLockInstant;
	/** Updates left until the flight ends; 0 when not flying. */
	public static int siFlightStepsLeft;
	private static double[] sadFlightFrom;
	private static double sdFlightFromDistance;

	static
	{
		reset();
	}

	public static void reset()
	{
		sdHeading = DEFAULT_HEADING;
		sdAltitude = DEFAULT_ALTITUDE;
		sdRoll = 0;
		sfFOV = sfTargetFOV = DEFAULT_FOV;
		slLockedHash = slAnchoredHash = 0;
		sbLockInstant = false;
		siFlightStepsLeft = 0;
		sadFlightFrom = new double[3];
		sdFlightFromDistance = 0;
	}

	@Implementation
	protected static void LockOnObject(long objectHash, boolean doInstantly)
	{
		slLockedHash = objectHash;
		sbLockInstant = doInstantly;
		if (doInstantly) TurnToLock(1);
	}

	@Implementation
	protected static void ZoomOnObject(long objectHash, boolean doInstantly)
	{
		LockOnObject(objectHash, doInstantly);
		sfTargetFOV = ZoomFOV(objectHash);
		if (doInstantly) sfFOV = sfTargetFOV;
	}

	@Implementation
	protected static boolean WillAutoZoomIn(long objectHash)
	{
		return sfFOV > ZoomFOV(objectHash) + 0.01f;
	}

	@Implementation
	protected static void BreakLock()
	{
		slLockedHash = 0;
	}

	@Implementation
	protected static long GetAnchoredObjectHash()
	{
		return slAnchoredHash;
	}

	@Implementation
	protected static void EnableARCalibration(boolean isEnabled)
	{
	}

	/////////////////////////////////
	// Engine side
	/////////////////////////////////

	static void AutoZoom(long hash)
	{
		if (WillAutoZoomIn(hash))
		{
			ZoomOnObject(hash, false);
		}
		else
		{
			LockOnObject(hash, false);
			sfTargetFOV = DEFAULT_FOV;
		}
	}

	/** A factor below 1 zooms in. Hash 0 zooms without locking on. */
	static void ZoomBy(long hash, float factor)
	{
		if (hash != 0) LockOnObject(hash, false);
		sfTargetFOV = ClampFOV(sfTargetFOV * factor);
	}

	/** Only the catalogue's bodies can be flown to; false for any other hash. */
	static boolean FlyTo(long hash)
	{
		int body = BodyIndex(hash);
		if (body < 0) return false;

		double jd = JulianDate();
		sadFlightFrom = Eye(jd);
		sdFlightFromDistance = Distance();
		double[] direction = Subtract(BodyPosition(body, jd), sadFlightFrom);
		if (Length(direction) > 0) Face(direction, jd);

		slAnchoredHash = hash;
		siFlightStepsLeft = FLIGHT_STEPS;
		return true;
	}

	/** Puts the camera at a body at once; a hash that is no body puts it at the Earth. */
	static void Anchor(long hash)
	{
		siFlightStepsLeft = 0;
		slAnchoredHash = (BodyIndex(hash) >= 0) ? hash : EngineCatalogue.BodyHash(3);
	}

	/** Coming back from a body also resets the zoom. */
	static void GoHome()
	{
		if (slAnchoredHash != 0) sfFOV = sfTargetFOV = DEFAULT_FOV;
		siFlightStepsLeft = 0;
		slAnchoredHash = 0;
		slLockedHash = 0;
	}

	/** One engine update: the flight goes on, or the camera turns towards the locked object. */
	static void Tick()
	{
		if (siFlightStepsLeft > 0)
		{
			siFlightStepsLeft--;
			if (siFlightStepsLeft == 0 && ShadowAppStateInterface.siState == ShadowAppStateInterface.FLYING)
			{
				ShadowAppStateInterface.siState = ShadowAppStateInterface.EXPLORE_3D;
			}
		}
		else if (!ShadowAppDataNativeInterface.GetBool(AppDataElementEnum.ARMode_Setting))
		{
			TurnToLock(sbLockInstant ? 1 : EASE);
		}
		sfFOV += (sfTargetFOV - sfFOV) * EASE;
	}

	/**
	 * In AR mode the view follows the device; otherwise scrolls turn it (and let go of a locked
	 * object) and a twist rolls it. Pinches zoom in both, while fingers are down.
	 */
	static void ApplyInputs(IInputReceiver receiver, boolean arMode, float screenHeight)
	{
		if (arMode)
		{
			FaceDevice(receiver);
		}
		else
		{
			float scrollX = receiver.ScrollX();
			float scrollY = receiver.ScrollY();
			if (scrollX != 0 || scrollY != 0)
			{
				double degreesPerPixel = sfFOV / screenHeight;
				sdHeading = Wrap360(sdHeading + scrollX * degreesPerPixel);
				sdAltitude = Math.max(-89.9, Math.min(89.9, sdAltitude - scrollY * degreesPerPixel));
				slLockedHash = 0;
			}
			sdRoll += Math.toDegrees(receiver.Roll());
		}

		float pinch = receiver.Pinch();
		if (pinch != 0 && receiver.IsTouching())
		{
			sfFOV = sfTargetFOV = ClampFOV(sfFOV / Math.max(0.1f, 1 + pinch * 0.01f));
		}
	}

	static void FillCamera(JNICamera camera, float screenWidth, float screenHeight)
	{
		double jd = JulianDate();
		double[][] basis = Basis(jd);
		double[] forward = Direction(sdHeading, sdAltitude, basis);
		double altitude = Math.toRadians(sdAltitude);
		double[] level = Direction(sdHeading, 0, basis);
		double[] levelUp = Add(Scale(level, -Math.sin(altitude)), Scale(basis[2], Math.cos(altitude)));
		double roll = Math.toRadians(sdRoll);
		double[] up = Add(Scale(levelUp, Math.cos(roll)), Scale(Cross(forward, levelUp), Math.sin(roll)));
		double[] right = Cross(forward, up);

		camera.SetWorldDynamicMatrix(View(ToScene(right), ToScene(up), ToScene(forward)));
		camera.SetWorldStaticMatrix(View(Horizon(right, basis), Horizon(up, basis), Horizon(forward, basis)));
		camera.SetWorldProjectionMatrix(Perspective(sfFOV, screenWidth / screenHeight));

		double[] position = EngineCatalogue.ToSceneFromEarth(Subtract(Eye(jd), Scale(forward, Distance())), jd);
		double[] sceneForward = ToScene(forward);
		camera.SetCameraVariables(position, new float[] { (float) sceneForward[0], (float) sceneForward[1], (float) sceneForward[2] },
			sfFOV, (float) Math.tan(Math.toRadians(sfFOV) / 2), (float) sdRoll);
	}

	/** The apparent width in pixels of a body of the given diameter from the camera. */
	static float PixelWidth(double[] position, float diameterKm, float screenHeight)
	{
		double jd = JulianDate();
		double[] camera = Subtract(Eye(jd), Scale(Direction(sdHeading, sdAltitude, Basis(jd)), Distance()));
		double distance = Length(Subtract(position, camera));
		if (distance <= 0) return 0;
		double angle = diameterKm / EngineCatalogue.KM_PER_AU / distance;
		return (float) (angle / Math.toRadians(sfFOV) * screenHeight);
	}

	/** CalendarManager's time, or the clock's before a CalendarManager exists. */
	static double JulianDate()
	{
		double jd = CalendarManager.GetJulianTime();
		return (jd != 0) ? jd : System.currentTimeMillis() / 86400000.0 + 2440587.5;
	}

	/////////////////////////////////
	// Geometry
	/////////////////////////////////

	private static float ClampFOV(float fov)
	{
		return Math.max(MIN_FOV, Math.min(MAX_FOV, fov));
	}

	/** Four times a body's apparent size, or 10 degrees for objects that are not bodies. */
	private static float ZoomFOV(long hash)
	{
		int body = BodyIndex(hash);
		if (body < 0) return 10;
		double[] position = BodyPosition(body, JulianDate());
		float size = PixelWidth(position, EngineCatalogue.BODIES[body].mfEqDiameter, 1) * sfFOV;
		return Math.min(30, ClampFOV(size * 4));
	}

	private static void TurnToLock(double share)
	{
		if (slLockedHash == 0 || slLockedHash == slAnchoredHash) return;
		double jd = JulianDate();
		double[] target = ObjectPosition(slLockedHash, jd);
		if (target == null) return;
		double[] direction = Subtract(target, Eye(jd));
		if (Length(direction) == 0) return;
		double[][] basis = Basis(jd);
		double heading = Math.toDegrees(Math.atan2(Dot(direction, basis[1]), Dot(direction, basis[0])));
		double altitude = Math.toDegrees(Math.asin(Dot(direction, basis[2]) / Length(direction)));
		sdHeading = Wrap360(sdHeading + (((heading - sdHeading) % 360 + 540) % 360 - 180) * share);
		sdAltitude += (altitude - sdAltitude) * share;
	}

	private static void Face(double[] direction, double jd)
	{
		double[][] basis = Basis(jd);
		sdHeading = Wrap360(Math.toDegrees(Math.atan2(Dot(direction, basis[1]), Dot(direction, basis[0]))));
		sdAltitude = Math.toDegrees(Math.asin(Dot(direction, basis[2]) / Length(direction)));
	}

	/**
	 * Uses the device's rotation matrix (device axes to east, north, up), or builds one from
	 * gravity and the magnetic field. The camera looks down the device's -z with its y up.
	 */
	private static void FaceDevice(IInputReceiver receiver)
	{
		float[] r = new float[16];
		if (receiver.ReturnsRotationMatrix())
		{
			r = receiver.OrientationMatrix();
		}
		else if (!SensorManager.getRotationMatrix(r, null,
			new float[] { receiver.GravX(), receiver.GravY(), receiver.GravZ() },
			new float[] { receiver.MagX(), receiver.MagY(), receiver.MagZ() }))
		{
			return;
		}
		double[] forward = { -r[2], -r[6], -r[10] };
		double[] deviceUp = { r[1], r[5], r[9] };
		double heading = Math.atan2(forward[0], forward[1]);
		double altitude = Math.asin(Math.max(-1, Math.min(1, forward[2])));
		double[] levelUp = { -Math.sin(altitude) * Math.sin(heading), -Math.sin(altitude) * Math.cos(heading), Math.cos(altitude) };
		sdHeading = Wrap360(Math.toDegrees(heading));
		sdAltitude = Math.toDegrees(altitude);
		sdRoll = Math.toDegrees(Math.atan2(Dot(deviceUp, Cross(forward, levelUp)), Dot(deviceUp, levelUp)));
	}

	/** The point the camera is at or looks at: the Earth's centre, a body, or on the way to one. */
	private static double[] Eye(double jd)
	{
		int body = BodyIndex(slAnchoredHash);
		double[] eye = BodyPosition(body < 0 ? 3 : body, jd);
		if (siFlightStepsLeft > 0)
		{
			double share = 1 - (double) siFlightStepsLeft / FLIGHT_STEPS;
			eye = Add(Scale(sadFlightFrom, 1 - share), Scale(eye, share));
		}
		return eye;
	}

	/** How far behind the eye the camera stands: none on Earth, twice a body's diameter at it. */
	private static double Distance()
	{
		int body = BodyIndex(slAnchoredHash);
		double distance = (body < 0) ? 0 : 2 * EngineCatalogue.BODIES[body].mfEqDiameter / EngineCatalogue.KM_PER_AU;
		if (siFlightStepsLeft > 0)
		{
			double share = 1 - (double) siFlightStepsLeft / FLIGHT_STEPS;
			distance = sdFlightFromDistance * (1 - share) + distance * share;
		}
		return distance;
	}

	/** Bodies, comets and satellites have positions; other objects are only hashes here. */
	private static double[] ObjectPosition(long hash, double jd)
	{
		int body = BodyIndex(hash);
		if (body >= 0) return BodyPosition(body, jd);
		for (int i = 0; i < EngineCatalogue.COMETS.length; i++)
		{
			if (EngineCatalogue.CometHash(i) == hash) return EngineCatalogue.CometPosition(i, jd);
		}
		for (int i = 0; i < EngineCatalogue.SATELLITES.length; i++)
		{
			if (EngineCatalogue.SatelliteHash(i) == hash) return EngineCatalogue.SatellitePosition(i, jd);
		}
		return null;
	}

	/**
	 * North, east and zenith of the location in app data as equatorial vectors, turned by the
	 * local sidereal time.
	 */
	private static double[][] Basis(double jd)
	{
		double latitude = Math.toRadians(ShadowAppDataNativeInterface.GetFloat(AppDataElementEnum.GPSManualLatitude_Setting));
		double longitude = ShadowAppDataNativeInterface.GetFloat(AppDataElementEnum.GPSManualLongitude_Setting);
		double lst = Math.toRadians(280.46061837 + 360.98564736629 * (jd - EngineCatalogue.J2000) + longitude);
		double[] north = { -Math.sin(latitude) * Math.cos(lst), -Math.sin(latitude) * Math.sin(lst), Math.cos(latitude) };
		double[] east = { -Math.sin(lst), Math.cos(lst), 0 };
		double[] zenith = { Math.cos(latitude) * Math.cos(lst), Math.cos(latitude) * Math.sin(lst), Math.sin(latitude) };
		return new double[][] { north, east, zenith };
	}

	private static double[] Direction(double heading, double altitude, double[][] basis)
	{
		double h = Math.toRadians(heading), a = Math.toRadians(altitude);
		double[] level = Add(Scale(basis[0], Math.cos(h)), Scale(basis[1], Math.sin(h)));
		return Add(Scale(level, Math.cos(a)), Scale(basis[2], Math.sin(a)));
	}

	/** The horizon axes Compass uses: x east, y up, z north. */
	private static double[] Horizon(double[] v, double[][] basis)
	{
		return new double[] { Dot(v, basis[1]), Dot(v, basis[2]), Dot(v, basis[0]) };
	}

	/** Column-major view rotation whose rows are right, up and back. */
	private static double[] View(double[] right, double[] up, double[] forward)
	{
		double[] m = new double[16];
		for (int i = 0; i < 3; i++)
		{
			m[i * 4] = right[i];
			m[i * 4 + 1] = up[i];
			m[i * 4 + 2] = -forward[i];
		}
		m[15] = 1;
		return m;
	}

	private static double[] Perspective(float fovDegrees, float aspect)
	{
		final double near = 1E-8, far = 1E7;
		double f = 1 / Math.tan(Math.toRadians(fovDegrees) / 2);
		double[] m = new double[16];
		m[0] = f / aspect;
		m[5] = f;
		m[10] = (far + near) / (near - far);
		m[11] = -1;
		m[14] = 2 * far * near / (near - far);
		return m;
	}

	private static double Wrap360(double degrees)
	{
		return ((degrees % 360) + 360) % 360;
	}

	private static double Dot(double[] a, double[] b)
	{
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	private static double[] Cross(double[] a, double[] b)
	{
		return new double[] { a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0] };
	}

	private static double[] Add(double[] a, double[] b)
	{
		return new double[] { a[0] + b[0], a[1] + b[1], a[2] + b[2] };
	}

	private static double[] Scale(double[] v, double s)
	{
		return new double[] { v[0] * s, v[1] * s, v[2] * s };
	}
}
