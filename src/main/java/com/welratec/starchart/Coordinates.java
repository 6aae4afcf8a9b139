package com.welratec.starchart;

import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;

import java.util.Calendar;
import java.util.Locale;

/**
 * Astronomical conversions. Angles are in degrees. Scene vectors follow the convention of Star:
 * an equatorial direction (x towards RA 0h, y towards RA 6h, z towards the north celestial pole)
 * is stored as (-x, z, -y), so that y points to the pole.
 */
public class Coordinates
{
	/** Julian date of the Unix epoch, 1970-01-01 00:00 UTC. */
	private static final double kdJulianDateUnixEpoch = 2440587.5;
	private static final double kdJ2000 = 2451545.0;
	private static final double kdMillisecondsPerDay = 86400000.0;

	/**
	 * The Julian date of the calendar's instant (its time zone does not matter).
	 * 2000-01-01 12:00 UTC gives 2451545.0.
	 */
	public static double julianDate(Calendar calendar)
	{
		return calendar.getTimeInMillis() / kdMillisecondsPerDay + kdJulianDateUnixEpoch;
	}

	/**
	 * The milliseconds since the Unix epoch of a Julian date.
	 */
	public static long millisFromJulianDate(double julianDate)
	{
		return Math.round((julianDate - kdJulianDateUnixEpoch) * kdMillisecondsPerDay);
	}

	/**
	 * Greenwich mean sidereal time in degrees, 0 to 360 (IAU 1982 expression).
	 */
	public static double greenwichMeanSiderealTime(double julianDate)
	{
		double ldDays = julianDate - kdJ2000;
		double ldT = ldDays / 36525.0;
		double ldGmst = 280.46061837 + 360.98564736629 * ldDays + 0.000387933 * ldT * ldT - ldT * ldT * ldT / 38710000.0;
		return normalise360(ldGmst);
	}

	/**
	 * Horizontal position of a sky position for an observer.
	 *
	 * @param latitude Degrees, north positive.
	 * @param longitude Degrees, east positive.
	 * @param time The instant.
	 * @param ra Right ascension in degrees.
	 * @param dec Declination in degrees.
	 * @return x = azimuth (degrees east of north, 0 to 360), y = altitude (degrees).
	 */
	public static Vector2D raDec2AltAz(float latitude, float longitude, Calendar time, double ra, double dec)
	{
		double ldHourAngle = Math.toRadians(greenwichMeanSiderealTime(julianDate(time)) + longitude - ra);
		double ldLat = Math.toRadians(latitude);
		double ldDec = Math.toRadians(dec);

		double ldSinAlt = Math.sin(ldDec) * Math.sin(ldLat) + Math.cos(ldDec) * Math.cos(ldLat) * Math.cos(ldHourAngle);
		double ldAlt = Math.asin(Math.max(-1.0, Math.min(1.0, ldSinAlt)));

		double ldEast = -Math.cos(ldDec) * Math.sin(ldHourAngle);
		double ldNorth = Math.sin(ldDec) * Math.cos(ldLat) - Math.cos(ldDec) * Math.cos(ldHourAngle) * Math.sin(ldLat);
		double ldAz = normalise360(Math.toDegrees(Math.atan2(ldEast, ldNorth)));

		return new Vector2D((float) ldAz, (float) Math.toDegrees(ldAlt));
	}

	/**
	 * Right ascension (0 to 360) of a scene direction.
	 */
	public static double RaFromVector3DDouble(Vector3DDouble v)
	{
		return normalise360(Math.toDegrees(Math.atan2(-v.z, -v.x)));
	}

	/**
	 * Declination of a scene direction; 0 for the zero vector.
	 */
	public static double DecFromVector3DDouble(Vector3DDouble v)
	{
		double ldLength = v.length();
		if (ldLength == 0)
		{
			return 0;
		}
		return Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, v.y / ldLength))));
	}

	/**
	 * The scene position at the given distance in the direction of a sky position.
	 */
	public static Vector3D raDecToVector(double ra, double dec, double distance)
	{
		double ldRa = Math.toRadians(ra);
		double ldDec = Math.toRadians(dec);
		double x = distance * Math.cos(ldDec) * Math.cos(ldRa);
		double y = distance * Math.cos(ldDec) * Math.sin(ldRa);
		double z = distance * Math.sin(ldDec);
		return new Vector3D(-x, z, -y);
	}

	/**
	 * Right ascension as hours, minutes and seconds: 88.7929 gives "5h 55m 10.3s".
	 */
	public static String degreesDecimalToHMS(double degrees)
	{
		// Work in tenths of a second of time so that rounding carries into minutes and hours.
		long llTenths = Math.round(normalise360(degrees) / 15.0 * 36000.0) % (24L * 36000L);
		long llHours = llTenths / 36000;
		long llMinutes = (llTenths / 600) % 60;
		long llSecondTenths = llTenths % 600;
		return String.format(Locale.US, "%dh %02dm %d.%ds", llHours, llMinutes, llSecondTenths / 10, llSecondTenths % 10);
	}

	/**
	 * Declination as degrees, arcminutes and arcseconds: 7.4071 gives "+7° 24' 26\"".
	 */
	public static String degreesDecimalToD_arcM_arcS(double degrees)
	{
		long llSeconds = Math.round(Math.abs(degrees) * 3600.0);
		String lsSign = (degrees < 0 && llSeconds > 0) ? "-" : "+";
		return String.format(Locale.US, "%s%d\u00b0 %02d' %02d\"", lsSign, llSeconds / 3600, (llSeconds / 60) % 60, llSeconds % 60);
	}

	private static double normalise360(double degrees)
	{
		double ldResult = degrees % 360.0;
		return (ldResult < 0) ? ldResult + 360.0 : ldResult;
	}
}
