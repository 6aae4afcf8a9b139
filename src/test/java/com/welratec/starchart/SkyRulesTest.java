package com.welratec.starchart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Frustum;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.components2.PlanetFactory;
import com.welratec.starchart.components2.SatelliteRenderer;
import com.welratec.starchart.input.InputProcessor;
import com.welratec.starchart.input2.InputReceiver;
import com.welratec.starchart.shadows.EngineCatalogue;
import com.welratec.starchart.shadows.ShadowAppDataNativeInterface;
import com.welratec.starchart.shadows.ShadowSatelliteInterface;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.utilities.CalendarManager;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.SatelliteInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The rules the sky's jobs rest on: time and sky coordinates, meteor shower peaks, finding what a
 * tap points at, the data box's units, the loading stage's assets and the device orientation.
 */
@RunWith(RobolectricTestRunner.class)
public class SkyRulesTest
{
	private static Calendar utc(int year, int month, int day, int hour, int minute)
	{
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute);
		return calendar;
	}

	@Test
	public void julianDateAndSkyCoordinatesMatchKnownValues()
	{
		assertEquals(2451545.0, Coordinates.julianDate(utc(2000, 1, 1, 12, 0)), 1e-9);
		// Meeus, Astronomical Algorithms, examples 7.a, 12.a and 13.b.
		assertEquals(2446896.30625, Coordinates.julianDate(utc(1987, 4, 10, 19, 21)), 1e-6);
		assertEquals(197.693195, Coordinates.greenwichMeanSiderealTime(2446895.5), 1e-5);
		// Venus from Washington: azimuth 68.0337 west of south, altitude 15.1249.
		Vector2D altAz = Coordinates.raDec2AltAz(38.921389f, -77.065556f, utc(1987, 4, 10, 19, 21), 347.3193375, -6.719892);
		assertEquals(248.0337, altAz.x, 0.01);
		assertEquals(15.1249, altAz.y, 0.01);

		// Betelgeuse: to a scene vector and back, then shown as the data box shows it.
		Vector3D v = Coordinates.raDecToVector(88.7929, 7.4071, 100);
		Vector3DDouble d = new Vector3DDouble(v.x, v.y, v.z);
		assertEquals(88.7929, Coordinates.RaFromVector3DDouble(d), 1e-4);
		assertEquals(7.4071, Coordinates.DecFromVector3DDouble(d), 1e-4);
		// The scene's y points to the north celestial pole.
		assertEquals(100, Coordinates.raDecToVector(0, 90, 100).y, 1e-4);
		assertEquals("5h 55m 10.3s", Coordinates.degreesDecimalToHMS(88.7929));
		assertEquals("+7\u00b0 24' 26\"", Coordinates.degreesDecimalToD_arcM_arcS(7.4071));
		assertEquals("-16\u00b0 42' 58\"", Coordinates.degreesDecimalToD_arcM_arcS(-16.7161));
		// Rounding carries into the next minute and hour, and 24h wraps to 0h.
		assertEquals("0h 00m 0.0s", Coordinates.degreesDecimalToHMS(359.99999));
		assertEquals("1h 00m 0.0s", Coordinates.degreesDecimalToHMS(14.999999));
	}

	@Test
	public void meteorShowerPeaksNextOnItsDateThisYearOrNext()
	{
		Meteorite.setupWithScreenRect(new CGRect(0, 0, 480, 800), Coordinates.julianDate(utc(2026, 8, 12, 12, 0)));
		Meteorite perseids = shower("Perseids"), lyrids = shower("Lyrids"), geminids = shower("Geminids");
		assertPeak(2026, 8, 12, perseids);
		assertPeak(2027, 4, 22, lyrids);
		assertPeak(2026, 12, 14, geminids);
		assertTrue(perseids.IsActive());
		assertFalse(lyrids.IsActive());

		Meteorite.setupWithScreenRect(new CGRect(0, 0, 480, 800), Coordinates.julianDate(utc(2026, 12, 30, 12, 0)));
		Meteorite quadrantids = shower("Quadrantids");
		assertPeak(2027, 8, 12, perseids);
		assertPeak(2027, 1, 3, quadrantids);
		// Active from 28 December to 12 January, over the new year.
		assertTrue(quadrantids.IsActive());
	}

	private static Meteorite shower(String name)
	{
		for (Meteorite shower : Meteorite.getNamedObjectArray())
		{
			if (shower.GetName().equals(name)) return shower;
		}
		throw new AssertionError(name);
	}

	private static void assertPeak(int year, int month, int day, Meteorite shower)
	{
		assertEquals(year + "-" + month + "-" + day,
			shower.timePeak.getYear() + "-" + shower.timePeak.getMonth() + "-" + shower.timePeak.getDay());
	}

	@Test
	public void tapFindsTheNearestShownObjectWithinAFingersWidth()
	{
		StarChartLauncher.start(StarChartLauncher.launchIntent(null));
		float finger = AndroidUIManager.getActualFontSize(16);

		Messier m31 = Messiers.getMessier("M31"), m42 = Messiers.getMessier("M42");
		hideAll();
		place(m31, 100, 100);
		place(m42, 100 + finger, 100);
		assertSame(m31, Messiers.getInstance().findObjectClosestToPoint(new Vector2D(100 + finger * 0.4f, 100)));
		assertSame(m42, Messiers.getInstance().findObjectClosestToPoint(new Vector2D(100 + finger * 0.6f, 100)));
		assertNull(Messiers.getInstance().findObjectClosestToPoint(new Vector2D(100, 100 + finger * 1.5f)));
		m31.SetVisible(false);
		assertSame(m42, Messiers.getInstance().findObjectClosestToPoint(new Vector2D(100, 100)));

		// Of two planets that both hold the tap, the nearer one.
		for (Planet planet : PlanetFactory.namedObjectArray) planet.isInFront = false;
		Planet saturn = Planets.getPlanet("Saturn"), moon = Planets.getPlanet("Moon");
		for (Planet planet : new Planet[] { saturn, moon })
		{
			ReflectionHelpers.setField(planet, "mbIsTappable", true);
			planet.isInFront = true;
		}
		saturn.SetScreenPosition(new CGPoint(500, 500));
		moon.SetScreenPosition(new CGPoint(510, 500));
		assertSame(saturn, Planets.getInstance().findObjectClosestToPoint(new Vector2D(501, 500)));
		assertSame(moon, Planets.getInstance().findObjectClosestToPoint(new Vector2D(509, 500)));
		assertFalse(saturn.equals(Stars.getStar("Sirius")));

		// Meteor shower radiants are found only while their markers are shown: owned and labelled.
		Meteorite perseids = shower("Perseids");
		perseids.SetScreenPosition(new CGPoint(300, 300));
		perseids.SetVisible(true);
		assertNull(Meteorite.findClosestObjectToPoint(new Vector2D(302, 302)));
		ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.MeteorShowers.ordinal()] = true;
		ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.MeteorLabels_Setting.ordinal()] = true;
		assertSame(perseids, Meteorite.findClosestObjectToPoint(new Vector2D(302, 302)));
		assertNull(Meteorite.findClosestObjectToPoint(new Vector2D(300 + finger * 1.5f, 300)));
	}

	/** An engine with a satellite after the Battle School (index 13), which sits ahead of the camera. */
	@Implements(SatelliteInterface.class)
	public static class ShadowLongerSatelliteList extends ShadowSatelliteInterface
	{
		@Implementation
		protected static int GetCount() { return 15; }

		@Implementation
		protected static String GetName(int i) { return i == 14 ? "Satellite 14" : ShadowSatelliteInterface.GetName(i); }

		@Implementation
		protected static long GetHash(int i) { return i == 14 ? 14 : ShadowSatelliteInterface.GetHash(i); }

		@Implementation
		protected static double[] GetPosition(int i) { return new double[] { 0, 0, i == EngineCatalogue.BATTLE_SCHOOL ? -1 : 1 }; }
	}

	@Test
	@Config(shadows = ShadowLongerSatelliteList.class)
	public void eachSatelliteIsShownWhereItsOwnPositionIs()
	{
		StarChartLauncher.start(StarChartLauncher.launchIntent(null));
		SatelliteRenderer.Initialise(true);
		double[] identity = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
		double[] projection = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, -1, -1, 0, 0, -0.2, 0 };
		SatelliteRenderer.Update(projection, identity, new CGRect(0, 0, 480, 800), new Vector3DDouble(0, 0, 0));
		for (SelectableObject satellite : SatelliteRenderer.getInstance().GetSearchableList())
		{
			assertEquals(satellite.GetName(), "Battle School".equals(satellite.GetName()), satellite.IsVisible());
		}
	}

	@Test
	public void starCellsAreSearchedWhileTheViewHoldsAnyOfThem()
	{
		// A 60 degree view along -z, which is RA 90, Dec 0.
		double f = 1 / Math.tan(Math.toRadians(30)), near = 0.1, far = 100;
		double[] projection = { f, 0, 0, 0, 0, f, 0, 0, 0, 0, (far + near) / (near - far), -1, 0, 0, 2 * far * near / (near - far), 0 };
		Frustum frustum = new Frustum();
		frustum.calculate(projection, new double[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 });
		assertTrue(cellVisible(frustum, 90));
		assertFalse(cellVisible(frustum, 270));
		// A cell whose centre lies 4 degrees outside the view still shows its edge.
		assertTrue(cellVisible(frustum, 124));
		assertFalse(cellVisible(frustum, 135));
	}

	/** The 10 x 10 degree cell centred on the equator at the given RA. */
	private static boolean cellVisible(Frustum frustum, float ra)
	{
		StarCell cell = new StarCell(ra + 175, 85, 10, 10, null);
		cell.updateVisibility(frustum, 0, 0, null);
		return cell.isVisible();
	}

	private static void hideAll()
	{
		for (SelectableObject messier : Messiers.getInstance().GetSearchableList()) messier.SetVisible(false);
	}

	private static void place(SelectableObject object, float x, float y)
	{
		object.SetScreenPosition(new CGPoint(x, y));
		object.SetVisible(true);
	}

	@Test
	public void dataBoxShowsAStarAndAPlanetInEachUnit()
	{
		StarChart activity = StarChartLauncher.start(StarChartLauncher.launchIntent(null)).get();
		Star sirius = Stars.getStar("Sirius");
		assertTrue(lines(sirius, false, false, true).contains("Distance: 8.6 ly"));
		assertTrue(lines(sirius, true, false, true).contains("Distance: 2.6 pc"));

		Planet mars = Planets.getPlanet("Mars");
		double km = fromEarth(lines(mars, false, false, true), " million km") * 1e6;
		double miles = fromEarth(lines(mars, false, true, true), " million mi") * 1e6;
		double au = fromEarth(lines(mars, false, false, false), " AU");
		assertEquals(km * 0.621371, miles, 0.1e6);
		assertEquals(km / 1.495978707e8, au, 0.05);
		assertTrue(lines(mars, false, false, true).contains("Diameter: 6,792 km"));
		assertTrue(lines(mars, false, true, true).contains("Diameter: 4,220 mi"));
		// With Extended Solar System bought, Europa seen from the Earth shines at about magnitude 5.3 to 6.
		ShadowAppDataNativeInterface.sabBools[AppDataElementEnum.ExtendedSolarSystem.ordinal()] = true;
		PlanetFactory.Initialise_Uninitialised_Planets();
		StarChartLauncher.frame(activity.getRenderer());
		String magnitude = null;
		for (String line : lines(Planets.getPlanet("Europa"), false, false, true))
		{
			if (line.startsWith("Apparent Magnitude: ")) magnitude = line.substring(20);
		}
		assertEquals(5.7, Double.parseDouble(magnitude), 0.6);
		// A satellite's distance is its height above the ground.
		List<String> hubble = lines(SatelliteRenderer.getSatellite("Hubble"), false, false, true);
		assertTrue(hubble.toString(), hubble.contains("Distance from Earth: 540 km"));

		// The Sun's RA and Dec are where it stands seen from the Earth today (its mean longitude).
		Planet sun = Planets.getPlanet("Sun");
		lines(sun, false, false, true);
		double longitude = Math.toRadians(280.46 + 0.9856474 * (CalendarManager.GetJulianTime() - 2451545.0));
		double obliquity = Math.toRadians(23.439);
		double ra = Math.toDegrees(Math.atan2(Math.cos(obliquity) * Math.sin(longitude), Math.cos(longitude)));
		assertEquals(0, ((sun.getRa() - ra) % 360 + 540) % 360 - 180, 1);
		assertEquals(Math.toDegrees(Math.asin(Math.sin(obliquity) * Math.sin(longitude))), sun.getDec(), 1);
	}

	@Test
	public void referenceFramesStartFromIdentityAndInvertTheirTransform()
	{
		new ReferenceFrames().initialise();
		double[] identity = new double[16];
		MatrixDouble.setIdentity(identity);
		assertArrayEquals(identity, ReferenceFrames.getTransformGlobal(), 0);
		double[] shift = new double[16];
		MatrixDouble.setFromPosition(shift, 1, 2, 3);
		ReferenceFrames.updateReferenceFrame(ReferenceFrames.createReferenceFrame(), shift);
		ReferenceFrames.update();
		Vector3DDouble origin = ReferenceFrames.getCurrentOrigin();
		assertArrayEquals(new double[] { -1, -2, -3 }, new double[] { origin.x, origin.y, origin.z }, 1e-9);
	}

	private static List<String> lines(SelectableObject object, boolean parsecs, boolean miles, boolean kmOrMiles)
	{
		ArrayList<DataDisplay> lines = new ArrayList<DataDisplay>();
		object.makeDataBox(lines, StarChartBase.getContext(), parsecs, miles, kmOrMiles);
		List<String> texts = new ArrayList<String>();
		for (DataDisplay line : lines) texts.add(ReflectionHelpers.<String>getField(line, "msText").trim());
		return texts;
	}

	private static double fromEarth(List<String> lines, String unit)
	{
		for (String line : lines)
		{
			if (line.startsWith("From Earth: ") && line.endsWith(unit))
			{
				return Double.parseDouble(line.substring(12, line.length() - unit.length()).replace(",", ""));
			}
		}
		throw new AssertionError(lines + " has no distance in" + unit);
	}

	@Test
	public void loadingStageAssetsAreFoundByTheirIds()
	{
		StarChartLauncher.start(StarChartLauncher.launchIntent(null));
		Assets assets = Assets.GetInstance();
		Context context = RuntimeEnvironment.getApplication();

		// An image registered by the loader is the resource of that id, made once.
		Texture2D panel = assets.getImage(R.raw.datapanel);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(context.getResources().openRawResource(R.raw.datapanel), null, size);
		assertEquals(size.outWidth, panel.width);
		assertEquals(size.outHeight, panel.height);
		assertSame(panel, assets.getImage(R.raw.datapanel));

		// A text label is its string drawn with its paint; reloading the text remakes the labels
		// at the new scale and keeps the images.
		Texture2D north = assets.getImage(R.string.N_abbr);
		Texture2D northWest = assets.getImage(R.string.North_West_abbr);
		assertTrue(northWest.width > north.width);
		assets.reloadText(2.0f);
		Texture2D bigNorth = assets.getImage(R.string.N_abbr);
		assertNotSame(north, bigNorth);
		assertEquals(2 * north.width, bigNorth.width, 2);
		assertSame(panel, assets.getImage(R.raw.datapanel));

		// An id the loader never registered (the HUD's button cap) is made when first asked for.
		Texture2D cap = assets.getImage(R.raw.button_bg_cap);
		assertTrue(cap.width > 2);
		assertSame(cap, assets.getImage(R.raw.button_bg_cap));
	}

	@Test
	public void orientationHandedToTheEngineFollowsTheSensors()
	{
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadow.addSensor(accelerometer);
		shadow.addSensor(compass);
		OrientationManager orientation = new OrientationManager(sensors);
		InputReceiver engineInput = new InputReceiver(new InputProcessor(), orientation);

		// Readings before the sensors are started do not arrive.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 9.81f, 0 }).build());
		orientation.update();
		assertEquals(0, engineInput.GravY(), 0);

		// Held upright in portrait, looking north through the camera: the magnetic field points
		// north and down, which is the device's -z and -y.
		orientation.startSensors();
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 9.81f, 0 }).build());
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[] { 0, -42, -22 }).build());
		orientation.update();
		assertEquals(9.81f, engineInput.GravY(), 1e-6);
		assertEquals(-22, engineInput.MagZ(), 1e-6);
		assertEquals(-90, engineInput.Pitch(), 1e-3);
		assertFalse(engineInput.IsFlat());
		assertFalse(engineInput.ReturnsRotationMatrix());
		float[] r = engineInput.OrientationMatrix();
		// The device's -z (the camera's view) in world axes (east, north, up) is north.
		assertEquals(0, -r[2], 1e-3);
		assertEquals(1, -r[6], 1e-3);
		assertEquals(0, -r[10], 1e-3);
		assertEquals(0, orientation.getRoll(), 0);

		// Turned into landscape the HUD turns a quarter; lying flat keeps it.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 9.81f, 0, 0 }).build());
		orientation.update();
		assertEquals(90, orientation.getRoll(), 0);
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.81f }).build());
		orientation.update();
		assertTrue(engineInput.IsFlat());
		assertEquals(0, engineInput.Pitch(), 1e-3);
		assertEquals(90, orientation.getRoll(), 0);

		orientation.stopSensors();
		assertEquals(0, orientation.getRoll(), 0);

		// With a fused gravity sensor the engine may take the rotation matrix as it is.
		shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
		assertTrue(new InputReceiver(new InputProcessor(), new OrientationManager(sensors)).ReturnsRotationMatrix());
	}
}
