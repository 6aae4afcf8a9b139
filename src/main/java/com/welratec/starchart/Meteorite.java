package com.welratec.starchart;

import android.content.Context;
import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.starchart.components2.LabelRenderer;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.StringToHashInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * A yearly meteor shower: its radiant, its peak and active period, and its rate. The class also
 * keeps the list of showers and animates their meteors: while a shower is active, meteors shoot
 * away from its radiant at a rate that follows the shower's activity.
 */
public class Meteorite extends SelectableObject
{
	/**
	 * A calendar date: getMonth is 1 (January) to 12 and getYear the full year.
	 */
	public static class PeakDate
	{
		private final int miYear;
		private final int miMonth;
		private final int miDay;

		public PeakDate(int year, int month, int day)
		{
			miYear = year;
			miMonth = month;
			miDay = day;
		}

		public int getYear()
		{
			return miYear;
		}

		public int getMonth()
		{
			return miMonth;
		}

		public int getDay()
		{
			return miDay;
		}
	}

	/**
	 * name | constellation of the radiant | peak (month day) | active from | active to |
	 * radiant RA, Dec (degrees) | zenithal hourly rate | speed (km/s)
	 */
	private static final String[] sasShowers = {
		"Quadrantids|Boo|1 3|12 28|1 12|230|49|110|41",
		"Lyrids|Lyr|4 22|4 14|4 30|271|34|18|49",
		"Eta Aquariids|Aqr|5 6|4 19|5 28|338|-1|50|66",
		"Southern Delta Aquariids|Aqr|7 30|7 12|8 23|340|-16|25|41",
		"Perseids|Per|8 12|7 17|8 24|48|58|100|59",
		"Draconids|Dra|10 8|10 6|10 10|262|54|10|20",
		"Southern Taurids|Tau|10 10|9 10|11 20|52|15|5|27",
		"Orionids|Ori|10 21|10 2|11 7|95|16|20|66",
		"Northern Taurids|Tau|11 12|10 20|12 10|58|22|5|29",
		"Leonids|Leo|11 17|11 6|11 30|152|22|15|71",
		"Geminids|Gem|12 14|12 4|12 17|112|33|150|35",
		"Ursids|UMi|12 22|12 17|12 26|217|76|10|33",
	};

	private static final int[] saiDaysBeforeMonth = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };
	private static final float kfSkyDistance = 100.0f;
	/** The sky shows meteors this many times faster than the real hourly rate. */
	private static final float kfRateSpeedUp = 30.0f;
	private static final int kiMaxMeteors = 24;

	private static ArrayList<Meteorite> saxShowers = null;
	private static CGRect sxView;
	private static final ArrayList<Meteor> saxMeteors = new ArrayList<Meteor>();
	private static final Random sxRandom = new Random();
	private static final float[] safScreen = new float[3];
	private static final Line sxTrail = new Line(2, GLES10.GL_LINES);
	private static float sfPulse = 0;
	private static boolean sbNightMode = false;

	/** The next peak, from the date the showers were set up at. */
	public PeakDate timePeak;

	private final int miPeakMonth, miPeakDay, miStartMonth, miStartDay, miEndMonth, miEndDay;
	private final float mfRate;
	private final float mfSpeed;
	private boolean mbActive;
	private float mfActivity;

	private Meteorite(String name, String subName, int[] dates, double raDegrees, double decDegrees, float rate, float speed, long hash)
	{
		super(name, subName, hash);
		miPeakMonth = dates[0];
		miPeakDay = dates[1];
		miStartMonth = dates[2];
		miStartDay = dates[3];
		miEndMonth = dates[4];
		miEndDay = dates[5];
		mfRate = rate;
		mfSpeed = speed;
		ra = raDegrees;
		dec = decDegrees;
		position = Coordinates.raDecToVector(raDegrees, decDegrees, kfSkyDistance);
		visible = false;
	}

	/**
	 * Makes the showers (once) and works out each one's next peak and activity at julianDate.
	 */
	public static void setupWithScreenRect(CGRect screenRect, double julianDate)
	{
		sxView = screenRect;
		if (saxShowers == null)
		{
			saxShowers = new ArrayList<Meteorite>();
			for (String lsRow : sasShowers)
			{
				String[] f = lsRow.split("\\|");
				int[] laiDates = new int[6];
				for (int i = 0; i < 3; i++)
				{
					String[] lasMonthDay = f[2 + i].split(" ");
					laiDates[i * 2] = Integer.parseInt(lasMonthDay[0]);
					laiDates[i * 2 + 1] = Integer.parseInt(lasMonthDay[1]);
				}
				String lsConstellation = (Stars.constellationNames != null) ? Stars.constellationNames.get(f[1]) : null;
				saxShowers.add(new Meteorite(f[0], lsConstellation, laiDates, Double.parseDouble(f[5]), Double.parseDouble(f[6]),
						Float.parseFloat(f[7]), Float.parseFloat(f[8]), StringToHashInterface.GenerateMeteorHash(f[0])));
			}
		}

		Calendar lxNow = utcCalendar(julianDate);
		int liMonth = lxNow.get(Calendar.MONTH) + 1;
		int liDay = lxNow.get(Calendar.DAY_OF_MONTH);
		for (Meteorite lxShower : saxShowers)
		{
			boolean lbPassed = lxShower.miPeakMonth < liMonth || (lxShower.miPeakMonth == liMonth && lxShower.miPeakDay < liDay);
			lxShower.timePeak = new PeakDate(lxNow.get(Calendar.YEAR) + (lbPassed ? 1 : 0), lxShower.miPeakMonth, lxShower.miPeakDay);
			lxShower.updateActivity(liMonth, liDay);
		}
	}

	/**
	 * The showers; null before setupWithScreenRect.
	 */
	public static ArrayList<Meteorite> getNamedObjectArray()
	{
		return saxShowers;
	}

	/**
	 * Moves the meteors on by deltaTime seconds, starts new ones from the active showers, projects
	 * radiants and meteors, and queues the radiant labels.
	 */
	public static void updateFromJD(double julianDate, double[] mvMatrix, double[] pMatrix, float deltaTime, int orientation,
			SelectableObject selected, boolean nightMode, boolean drawLabels)
	{
		if (saxShowers == null)
		{
			return;
		}
		sbNightMode = nightMode;
		Calendar lxNow = utcCalendar(julianDate);
		int liMonth = lxNow.get(Calendar.MONTH) + 1;
		int liDay = lxNow.get(Calendar.DAY_OF_MONTH);

		for (int i = saxMeteors.size() - 1; i >= 0; i--)
		{
			Meteor lxMeteor = saxMeteors.get(i);
			lxMeteor.age += deltaTime;
			if (lxMeteor.age >= lxMeteor.duration)
			{
				saxMeteors.remove(i);
			}
		}

		for (Meteorite lxShower : saxShowers)
		{
			lxShower.updateActivity(liMonth, liDay);
			Vector3D p = lxShower.position;
			lxShower.isInFront = Graphics.projectNoBehind(p.x, p.y, p.z, mvMatrix, pMatrix, sxView, safScreen);
			lxShower.screenPosition.set(safScreen[0], safScreen[1]);
			lxShower.visible = lxShower.mbActive && lxShower.isInFront && sxView.containsPoint(lxShower.screenPosition);

			if (lxShower.mbActive)
			{
				float lfExpected = lxShower.mfRate * lxShower.mfActivity / 3600.0f * kfRateSpeedUp * deltaTime;
				if (saxMeteors.size() < kiMaxMeteors && sxRandom.nextFloat() < lfExpected)
				{
					saxMeteors.add(new Meteor(lxShower));
				}
			}

			Label lxLabel = lxShower.GetLabel();
			if (drawLabels && lxShower.visible && lxShower != selected && lxLabel != null)
			{
				lxLabel.x = lxShower.screenPosition.x;
				lxLabel.y = lxShower.screenPosition.y;
				lxLabel.xOffset = AndroidUIManager.getActualFontSize(8);
				lxLabel.red = nightMode ? 0.8f : 1.0f;
				lxLabel.green = nightMode ? 0.0f : 0.8f;
				lxLabel.blue = nightMode ? 0.0f : 0.5f;
				lxLabel.nameTexture = lxShower.GetNameTexture();
				LabelRenderer.Add(lxLabel);
			}
		}

		for (Meteor lxMeteor : saxMeteors)
		{
			Vector3D lxHead = lxMeteor.pointAt(lxMeteor.age / lxMeteor.duration);
			lxMeteor.headOnScreen = Graphics.project(lxHead.x, lxHead.y, lxHead.z, mvMatrix, pMatrix, sxView, safScreen, true);
			lxMeteor.head.set(safScreen[0], safScreen[1]);
		}
	}

	/**
	 * Draws the meteor trails as lines with the 3D matrices loaded; a narrow field of view draws
	 * them wider.
	 */
	public static void drawMeteor3DWithFOV(float fov)
	{
		if (saxMeteors.isEmpty())
		{
			return;
		}
		if (!Bliss.supportsShaders())
		{
			GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glDisable(GLES10.GL_TEXTURE_2D);
		}
		Bliss.glInvoke("glLineWidth", Math.max(1.0f, Math.min(3.0f, 60.0f / Math.max(fov, 1.0f))));
		for (Meteor lxMeteor : saxMeteors)
		{
			float t = lxMeteor.age / lxMeteor.duration;
			Vector3D lxHead = lxMeteor.pointAt(t);
			Vector3D lxTail = lxMeteor.pointAt(Math.max(0.0f, t - 0.35f));
			float f = (1.0f - t) * lxMeteor.brightness;
			Bliss.glColor4f(f, sbNightMode ? 0 : f, sbNightMode ? 0 : f * 0.9f, 1.0f);
			sxTrail.clear();
			sxTrail.addAsFloats(lxTail.x, lxTail.y, lxTail.z);
			sxTrail.addAsFloats(lxHead.x, lxHead.y, lxHead.z);
			sxTrail.draw();
		}
		Bliss.glInvoke("glLineWidth", 1.0f);
		if (!Bliss.supportsShaders())
		{
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		}
	}

	/**
	 * Draws, in screen pixels, a pulsing marker on every radiant on screen and the glowing head of
	 * every meteor; deltaTime moves the pulse on.
	 */
	public static void drawWithDeltaTime(double deltaTime)
	{
		if (saxShowers == null)
		{
			return;
		}
		sfPulse += (float) deltaTime;
		Texture2D lxMarker = Assets.GetInstance().getImage(R.raw.meteor_icon);
		Texture2D lxHead = Assets.GetInstance().getImage(R.raw.shootingstar);
		float lfMarkerSize = AndroidUIManager.getActualFontSize(10);

		float a = 0.6f + 0.4f * (float) Math.sin(sfPulse * 4.0f);
		Bliss.glColor4f(a, sbNightMode ? 0 : a, sbNightMode ? 0 : a, a);
		for (Meteorite lxShower : saxShowers)
		{
			if (lxShower.visible && lxMarker.width > 0)
			{
				lxMarker.drawCentredAtPoint(lxShower.screenPosition, 0, lfMarkerSize / lxMarker.width);
			}
		}

		Bliss.glColor4f(1.0f, sbNightMode ? 0 : 1.0f, sbNightMode ? 0 : 1.0f, 1.0f);
		for (Meteor lxMeteor : saxMeteors)
		{
			if (lxMeteor.headOnScreen && lxHead.width > 0)
			{
				lxHead.drawCentredAtPoint(lxMeteor.head, 0, lfMarkerSize * 0.6f * (1.0f - lxMeteor.age / lxMeteor.duration) / lxHead.width);
			}
		}
	}

	/**
	 * The shower whose radiant marker is nearest the tap, within a finger's width; only while the
	 * markers are shown (meteor showers owned and shown, at home).
	 */
	public static Meteorite findClosestObjectToPoint(Vector2D tap)
	{
		if (saxShowers == null
				|| !AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorShowers)
				|| !AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorLabels_Setting)
				|| AppStateInterface.GetAppState() != AppStateInterface.AppState.Home)
		{
			return null;
		}
		float lfTouchRadius = AndroidUIManager.getActualFontSize(16);
		Meteorite lxBest = null;
		float lfBestDistance = lfTouchRadius;
		for (Meteorite lxShower : saxShowers)
		{
			if (!lxShower.visible)
			{
				continue;
			}
			float dx = tap.x - lxShower.screenPosition.x;
			float dy = tap.y - lxShower.screenPosition.y;
			float lfDistance = (float) Math.sqrt(dx * dx + dy * dy);
			if (lfDistance <= lfBestDistance)
			{
				lfBestDistance = lfDistance;
				lxBest = lxShower;
			}
		}
		return lxBest;
	}

	/**
	 * Active from the first to the last day of its period; the activity rises linearly from its
	 * start to the peak and falls to its end.
	 */
	private void updateActivity(int month, int day)
	{
		int liToday = dayOfYear(month, day);
		int liStart = dayOfYear(miStartMonth, miStartDay);
		int liPeak = dayOfYear(miPeakMonth, miPeakDay);
		int liEnd = dayOfYear(miEndMonth, miEndDay);
		// Count days from the start, so periods over the new year need no special case.
		int liSinceStart = ((liToday - liStart) % 365 + 365) % 365;
		int liPeakSinceStart = ((liPeak - liStart) % 365 + 365) % 365;
		int liEndSinceStart = ((liEnd - liStart) % 365 + 365) % 365;

		mbActive = liSinceStart <= liEndSinceStart;
		if (!mbActive)
		{
			mfActivity = 0;
		}
		else if (liSinceStart <= liPeakSinceStart)
		{
			mfActivity = (liSinceStart + 1.0f) / (liPeakSinceStart + 1.0f);
		}
		else
		{
			mfActivity = (liEndSinceStart - liSinceStart + 1.0f) / (liEndSinceStart - liPeakSinceStart + 1.0f);
		}
	}

	/**
	 * Whether the shower was active at the last update; inactive showers are shown dimmed in search.
	 */
	@Override
	public boolean IsActive()
	{
		return mbActive;
	}

	@Override
	public int getIconResId()
	{
		return R.raw.meteor_icon;
	}

	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context context, boolean displayAsParsecs, boolean displayKMAsMiles, boolean displayAUasKMorMiles)
	{
		int liLineHeight = (int) -AndroidUIManager.getActualFontSize(22);
		int y = liLineHeight;
		SimpleDateFormat lxFormat = new SimpleDateFormat("MMM d", Locale.getDefault());

		DataDisplay lxTitle = new DataDisplay(GetName(), new Vector2D(0.0f, -AndroidUIManager.getActualFontSize(10)), spxTypeface);
		lxTitle.lineType = DataDisplay.LineType.TITLE;
		dataLines.add(lxTitle);

		y += liLineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Peak), format(lxFormat, miPeakMonth, miPeakDay), new Vector2D(0.0f, y), spxTypeface));
		y += liLineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Active),
				format(lxFormat, miStartMonth, miStartDay) + " - " + format(lxFormat, miEndMonth, miEndDay), new Vector2D(0.0f, y), spxTypeface));
		y += liLineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Hourly_Rate), Integer.toString((int) mfRate), new Vector2D(0.0f, y), spxTypeface));
		y += liLineHeight;
		float lfSpeed = displayKMAsMiles ? (float) (mfSpeed * kdKilometersToMiles) : mfSpeed;
		String lsUnit = context.getString(displayKMAsMiles ? R.string.mi : R.string.km);
		dataLines.add(new DataDisplay(context.getString(R.string.Speed), Math.round(lfSpeed) + " " + lsUnit + "/s", new Vector2D(0.0f, y), spxTypeface));
		DataDisplay.AddSkyPositionLines(dataLines, context, ra, dec, y, liLineHeight);

		return determineDataBoxSize(dataLines, dataLines.size() * liLineHeight);
	}

	private static String format(SimpleDateFormat dateFormat, int month, int day)
	{
		return dateFormat.format(new GregorianCalendar(2001, month - 1, day).getTime());
	}

	private static int dayOfYear(int month, int day)
	{
		return saiDaysBeforeMonth[month - 1] + day - 1;
	}

	private static Calendar utcCalendar(double julianDate)
	{
		Calendar lxCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		lxCalendar.setTimeInMillis(Coordinates.millisFromJulianDate(julianDate));
		return lxCalendar;
	}

	/**
	 * One meteor: it runs along a great circle away from its shower's radiant.
	 */
	private static class Meteor
	{
		final Vector3D radiant;
		final Vector3D across;
		final float startAngle;
		final float length;
		final float duration;
		final float brightness;
		float age = 0;
		boolean headOnScreen = false;
		final CGPoint head = new CGPoint();

		Meteor(Meteorite shower)
		{
			radiant = shower.position.copy();
			radiant.normalize();
			Vector3D lxRandom = new Vector3D(sxRandom.nextFloat() - 0.5f, sxRandom.nextFloat() - 0.5f, sxRandom.nextFloat() - 0.5f);
			across = Vector3D.crossProduct(radiant, lxRandom);
			if (across.isZero())
			{
				across.set(radiant.y, -radiant.x, 0);
			}
			across.normalize();
			startAngle = (float) Math.toRadians(5 + sxRandom.nextFloat() * 40);
			// Faster showers leave longer, quicker streaks.
			length = (float) Math.toRadians(5 + sxRandom.nextFloat() * 10 + shower.mfSpeed / 10);
			duration = 0.4f + sxRandom.nextFloat() * 0.5f - shower.mfSpeed / 400.0f;
			brightness = 0.5f + sxRandom.nextFloat() * 0.5f;
		}

		Vector3D pointAt(float progress)
		{
			double a = startAngle + length * progress;
			Vector3D p = radiant.copy();
			p.multiply((float) Math.cos(a));
			Vector3D q = across.copy();
			q.multiply((float) Math.sin(a));
			p.add(q);
			p.multiply(kfSkyDistance);
			return p;
		}
	}
}
