package com.welratec.starchart.shadows;

import com.welratec.starchart.Planet;

/**
 * Part of the stand-in for the native engine libscxplat: its small fixed catalogue of bodies,
 * comets, satellites and tours, with plain circular orbits. Positions are equatorial J2000
 * vectors (x towards RA 0h, z towards the north celestial pole) in AU from the Sun; ToScene turns
 * them into the scene axes the Java side uses (y up, as Star stores its position), and
 * ToSceneFromEarth also moves the origin to the Earth, where the Java side has it.
 */
public class EngineCatalogue
{
	public static final double J2000 = 2451545.0;
	public static final double KM_PER_AU = 1.49597871E8;
	private static final double OBLIQUITY = Math.toRadians(23.439);

	public static class Body
	{
		public final String msName;
		/** Index of the body it orbits, -1 for the Sun. */
		public final int miParent;
		public final double mdOrbitAU, mdPeriodDays, mdLongitudeJ2000;
		public final float mfEqDiameter, mfPolDiameter, mfRotationDays, mfGravity, mfAxialTilt, mfAbsMag, mfTempDay, mfTempNight;
		public final int miSatellites;

		Body(String name, int parent, double orbitAU, double periodDays, double longitudeJ2000, float eqDiameter, float polDiameter,
			float rotationDays, float gravity, float axialTilt, float absMag, float tempDay, float tempNight, int satellites)
		{
			msName = name; miParent = parent; mdOrbitAU = orbitAU; mdPeriodDays = periodDays; mdLongitudeJ2000 = longitudeJ2000;
			mfEqDiameter = eqDiameter; mfPolDiameter = polDiameter; mfRotationDays = rotationDays; mfGravity = gravity;
			mfAxialTilt = axialTilt; mfAbsMag = absMag; mfTempDay = tempDay; mfTempNight = tempNight; miSatellites = satellites;
		}
	}

	/**
	 * In components2/Names order, which the Java side indexes. A night temperature of 0 means one
	 * average value; the Sun's two temperatures are its core and surface.
	 */
	public static final Body[] BODIES = {
		//       name        parent orbit AU   period d  L(J2000)  eq km     pol km    rot d   g      tilt    absmag  day K      night K  moons
		new Body("Sun",      -1, 0,          0,        0,      1392000f, 1392000f, 25.38f, 27.9f, 7.25f,  4.83f,  15700000f, 5778f, 0),
		new Body("Mercury",  0,  0.387,      87.97,    252.25, 4879f,    4879f,    58.65f, 0.38f, 0.03f,  -0.42f, 700f,      100f,  0),
		new Body("Venus",    0,  0.723,      224.70,   181.98, 12104f,   12104f,   243.02f, 0.90f, 177.4f, -4.40f, 737f,     0f,    0),
		new Body("Earth",    0,  1.0,        365.256,  100.46, 12756f,   12714f,   0.997f, 1.0f,  23.44f, -3.86f, 288f,      0f,    1),
		new Body("Mars",     0,  1.524,      686.98,   355.45, 6792f,    6752f,    1.026f, 0.38f, 25.19f, -1.52f, 210f,      0f,    2),
		new Body("Jupiter",  0,  5.203,      4332.59,  34.40,  142984f,  133708f,  0.414f, 2.53f, 3.13f,  -9.40f, 165f,      0f,    67),
		new Body("Saturn",   0,  9.537,      10759.22, 49.94,  120536f,  108728f,  0.444f, 1.07f, 26.73f, -8.88f, 134f,      0f,    62),
		new Body("Uranus",   0,  19.19,      30688.5,  313.23, 51118f,   49946f,   0.718f, 0.89f, 97.77f, -7.19f, 76f,       0f,    27),
		new Body("Neptune",  0,  30.07,      60182,    304.88, 49528f,   48682f,   0.671f, 1.14f, 28.32f, -6.87f, 72f,       0f,    14),
		new Body("Pluto",    0,  39.48,      90560,    238.93, 2377f,    2377f,    6.387f, 0.06f, 122.5f, -1.0f,  44f,       0f,    5),
		new Body("Moon",     3,  0.00257,    27.32,    218.32, 3475f,    3472f,    27.32f, 0.165f, 6.68f, 0.21f,  390f,      100f,  0),
		new Body("Phobos",   4,  6.27E-5,    0.319,    0,      22.2f,    18.6f,    0.319f, 0.0006f, 0f,   11.8f,  233f,      0f,    0),
		new Body("Deimos",   4,  1.568E-4,   1.263,    90,     12.4f,    10.4f,    1.263f, 0.0003f, 0f,   12.89f, 233f,      0f,    0),
		new Body("Io",       5,  2.819E-3,   1.769,    0,      3643f,    3643f,    1.769f, 0.183f, 0f,    -1.68f, 130f,      0f,    0),
		new Body("Europa",   5,  4.486E-3,   3.551,    90,     3122f,    3122f,    3.551f, 0.134f, 0.1f,  -1.41f, 102f,      0f,    0),
		new Body("Ganymede", 5,  7.155E-3,   7.155,    180,    5268f,    5268f,    7.155f, 0.146f, 0.33f, -2.09f, 110f,      0f,    0),
		new Body("Callisto", 5,  1.2585E-2,  16.689,   270,    4821f,    4821f,    16.689f, 0.126f, 0f,   -1.05f, 134f,      0f,    0),
	};

	/** Sun to the Moon; the bodies after it are served only once ExtendedSolarSystem is bought. */
	public static final int BASIC_BODY_COUNT = 11;

	public static class Comet
	{
		public final String msName, msDesignation;
		public final double mdOrbitAU, mdLongitudeJ2000, mdInclination;
		/** Absolute magnitude of the nucleus and coma. */
		public final float mfAbsMag;
		public final boolean mbDebris;

		Comet(String name, String designation, double orbitAU, double longitudeJ2000, double inclination, float absMag, boolean debris)
		{
			msName = name; msDesignation = designation; mdOrbitAU = orbitAU; mdLongitudeJ2000 = longitudeJ2000;
			mdInclination = inclination; mfAbsMag = absMag; mbDebris = debris;
		}
	}

	/** The comets the calendar's deep links name; ISON broke up, so it is debris. */
	public static final Comet[] COMETS = {
		new Comet("Halley",  "1P/Halley",  17.83, 60,  162.3, 5.5f, false),
		new Comet("ISON",    "C/2012 S1",  5.0,   250, 62.4,  6.0f, true),
		new Comet("Lovejoy", "C/2013 R1",  40.0,  150, 64.0,  6.5f, false),
		new Comet("Wild2",   "81P/Wild",   3.45,  300, 3.24,  6.5f, false),
	};

	public static class Satellite
	{
		public final String msName;
		public final double mdAltitudeKm, mdInclination, mdPeriodMinutes, mdPhase;
		public final float mfMagnitude;
		public final boolean mbSpecial;

		Satellite(String name, double altitudeKm, double inclination, double periodMinutes, double phase, float magnitude, boolean special)
		{
			msName = name; mdAltitudeKm = altitudeKm; mdInclination = inclination; mdPeriodMinutes = periodMinutes;
			mdPhase = phase; mfMagnitude = magnitude; mbSpecial = special;
		}
	}

	/**
	 * Indices 0 to 12 match the pictures SatelliteRenderer gives them. The first BASIC_SATELLITE_COUNT
	 * are free; index 13, the Battle School, is served once EnableBattleSchoolSatellite is called.
	 */
	public static final Satellite[] SATELLITES = {
		new Satellite("ISS",               415,   51.6,  92.7,   0,   -3.5f, true),
		new Satellite("Hubble",            540,   28.5,  95.4,   40,  1.5f,  true),
		new Satellite("Envisat",           770,   98.4,  100.2,  80,  4.5f,  false),
		new Satellite("Iridium 98",        780,   86.4,  100.4,  120, 6.0f,  false),
		new Satellite("IRIS",              620,   97.9,  97.0,   160, 6.5f,  false),
		new Satellite("Landsat 7",         705,   98.2,  98.8,   200, 6.0f,  false),
		new Satellite("NEOSSat",           781,   98.6,  100.4,  240, 7.0f,  false),
		new Satellite("STRaND-1",          785,   98.6,  100.5,  280, 8.0f,  false),
		new Satellite("UK-DMC 2",          665,   98.1,  97.8,   320, 7.0f,  false),
		new Satellite("X-37B OTV-3",       350,   43.5,  91.5,   20,  4.0f,  false),
		new Satellite("FUNcube",           600,   97.8,  96.7,   60,  8.0f,  false),
		new Satellite("Astra 2E",          35786, 0.05,  1436.1, 100, 11.0f, false),
		new Satellite("AAUSAT CubeSat 2",  630,   97.9,  97.3,   140, 8.5f,  false),
		new Satellite("Battle School",     2000,  0,     127.0,  180, 3.0f,  true),
	};
	public static final int BASIC_SATELLITE_COUNT = 2;
	public static final int PURCHASED_SATELLITE_COUNT = 13;
	public static final int BATTLE_SCHOOL = 13;

	/** Tour names double as string resource names; each stop is a body index. */
	public static final String[] TOUR_NAMES = { "Intro_Tour", "Solar_Tour" };
	public static final int[][] TOUR_STOPS = {
		{ 3, 10, 0 },
		{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 },
	};

	private static final long[] saBodyHashes = new long[BODIES.length];
	static
	{
		for (int i = 0; i < BODIES.length; i++)
		{
			saBodyHashes[i] = ShadowStringToHashInterface.Hash("Planet", i);
		}
	}

	public static long BodyHash(int index)
	{
		return saBodyHashes[index];
	}

	/** -1 when the hash is no body of the catalogue. */
	public static int BodyIndex(long hash)
	{
		for (int i = 0; i < saBodyHashes.length; i++)
		{
			if (saBodyHashes[i] == hash) return i;
		}
		return -1;
	}

	public static long CometHash(int index)
	{
		return ShadowStringToHashInterface.Hash("Comet", COMETS[index].msName);
	}

	public static long SatelliteHash(int index)
	{
		return ShadowStringToHashInterface.Hash("Satellite", SATELLITES[index].msName);
	}

	public static double[] BodyPosition(int index, double jd)
	{
		Body body = BODIES[index];
		if (body.miParent < 0) return new double[3];
		double[] position = OrbitPosition(body.mdOrbitAU, body.mdPeriodDays, body.mdLongitudeJ2000, 0, true, jd);
		double[] parent = BodyPosition(body.miParent, jd);
		for (int i = 0; i < 3; i++) position[i] += parent[i];
		return position;
	}

	public static double[] CometPosition(int index, double jd)
	{
		Comet comet = COMETS[index];
		double period = 365.25 * Math.pow(comet.mdOrbitAU, 1.5);
		return OrbitPosition(comet.mdOrbitAU, period, comet.mdLongitudeJ2000, comet.mdInclination, true, jd);
	}

	/** m = H + 5 log10(distance from Earth) + 10 log10(distance from the Sun). */
	public static float CometMagnitude(int index, double jd)
	{
		double[] position = CometPosition(index, jd);
		double[] earth = BodyPosition(3, jd);
		double fromSun = Length(position);
		double fromEarth = Length(Subtract(position, earth));
		return (float) (COMETS[index].mfAbsMag + 5 * Math.log10(fromEarth) + 10 * Math.log10(fromSun));
	}

	/** Satellites circle the Earth in planes tilted from the equator. */
	public static double[] SatellitePosition(int index, double jd)
	{
		Satellite satellite = SATELLITES[index];
		double radius = (Planet.EARTH_RADIUS + satellite.mdAltitudeKm) / KM_PER_AU;
		double[] position = OrbitPosition(radius, satellite.mdPeriodMinutes / 1440.0, satellite.mdPhase, satellite.mdInclination, false, jd);
		double[] earth = BodyPosition(3, jd);
		for (int i = 0; i < 3; i++) position[i] += earth[i];
		return position;
	}

	/**
	 * A circle of the given radius in a plane tilted by the inclination about the x axis from the
	 * ecliptic (or from the equator when ecliptic is false).
	 */
	private static double[] OrbitPosition(double radius, double periodDays, double longitudeJ2000, double inclination, boolean ecliptic, double jd)
	{
		double angle = Math.toRadians(longitudeJ2000 + 360.0 * (jd - J2000) / periodDays);
		double tilt = Math.toRadians(inclination);
		double x = radius * Math.cos(angle);
		double y = radius * Math.sin(angle) * Math.cos(tilt);
		double z = radius * Math.sin(angle) * Math.sin(tilt);
		if (!ecliptic) return new double[] { x, y, z };
		return new double[] { x, y * Math.cos(OBLIQUITY) - z * Math.sin(OBLIQUITY), y * Math.sin(OBLIQUITY) + z * Math.cos(OBLIQUITY) };
	}

	/**
	 * A position as the Java side takes it (JNICamera: "relative to earth"): from the Earth's
	 * centre at jd, in scene axes.
	 */
	public static double[] ToSceneFromEarth(double[] v, double jd)
	{
		return ToScene(Subtract(v, BodyPosition(3, jd)));
	}

	/** Equatorial (x, y, z) to the scene's (-x, z, -y). */
	public static double[] ToScene(double[] v)
	{
		return new double[] { -v[0], v[2], -v[1] };
	}

	public static double[] Subtract(double[] a, double[] b)
	{
		return new double[] { a[0] - b[0], a[1] - b[1], a[2] - b[2] };
	}

	public static double Length(double[] v)
	{
		return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
	}
}
