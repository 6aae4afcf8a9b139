/*
 * Holds one catalogue object with a fixed sky position, plus its kind, magnitude and apparent
 * size. The position is worked out once, in the constructor, from right ascension and declination
 * at the given distance. Messiers.update writes the on-screen pixel size each frame through
 * setPixelSize, and Messiers reads it back to size sprites, diamonds and tap areas. makeDataBox
 * lays out the title, optional subname, category, magnitude and sky-position rows.
 */
package com.welratec.starchart;

import android.content.Context;

import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.ui.AndroidUIManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * An object of Messier's catalogue: a nebula, cluster or galaxy at a fixed sky position, with its
 * kind, brightness and apparent size.
 */
public class Messier extends SelectableObject
{
	/**
	 * Each kind carries the string resource shown as its category in the data box.
	 */
	public enum MessierType
	{
		OPEN_CLUSTER(R.string.Open_Cluster),
		GLOBULAR_CLUSTER(R.string.Globular_Cluster),
		PLANETARY_NEBULA(R.string.Planetary_Nebula),
		DIFFUSE_NEBULA(R.string.Diffuse_Nebula),
		HII_REGION(R.string.HII_Region),
		CLUSTER_HII_REGION(R.string.Cluster___HII_Region),
		SUPERNOVA_REMNANT(R.string.Supernova_Remnant),
		SPIRAL_GALAXY(R.string.Spiral_Galaxy),
		BARRED_SPIRAL_GALAXY(R.string.Barred_Spiral_Galaxy),
		ELLIPTICAL_GALAXY(R.string.Elliptical_Galaxy),
		DWARF_ELLIPTICAL_GALAXY(R.string.Dwarf_Elliptical_Galaxy),
		LENTICULAR_GALAXY(R.string.Lenticular_Galaxy),
		DOUBLE_STAR(R.string.Double_Star),
		ASTERISM(R.string.Asterism),
		STAR_CLOUD(R.string.Milkyway_Star_Cloud);

		public final int typeStringId;

		MessierType(int typeStringId)
		{
			this.typeStringId = typeStringId;
		}
	}

	private final MessierType meType;
	private final float mfMagnitude;
	private final float mfSizeArcMinutes;
	/**
	 * This is the only field that changes after construction, set to the size in arcminutes / 60
	 * times pixels per degree. For example, a 60' object on a 1000-pixel-high view with a
	 * 50-degree field gets 1 * 20 = 20 pixels.
	 */
	private float mfPixelSize;

	/**
	 * @param raDegrees Right ascension (J2000) in degrees.
	 * @param decDegrees Declination (J2000) in degrees.
	 * @param sizeArcMinutes Apparent size (the longer axis).
	 * @param distance Distance of the sky position from the camera, in scene units.
	 */
	public Messier(String name, String subName, MessierType type, double raDegrees, double decDegrees,
			float magnitude, float sizeArcMinutes, float distance, long hash)
	{
		super(name, subName, hash);
		meType = type;
		mfMagnitude = magnitude;
		mfSizeArcMinutes = sizeArcMinutes;
		ra = raDegrees;
		dec = decDegrees;
		position = Coordinates.raDecToVector(raDegrees, decDegrees, distance);
		// Stays hidden until Messiers.update has projected it onto the screen.
		visible = false;
	}

	public float getSizeArcMinutes()
	{
		return mfSizeArcMinutes;
	}

	/**
	 * Apparent size on screen in pixels, as of the last Messiers.update.
	 */
	public float getPixelSize()
	{
		return mfPixelSize;
	}

	void setPixelSize(float pixelSize)
	{
		mfPixelSize = pixelSize;
	}

	@Override
	public float GetFOVSize()
	{
		// Returns four times the angular size in degrees, never below 1. For example, 178' gives
		// 178 / 60 * 4 ≈ 11.9, while 10' gives 0.67, which is raised to 1.
		return Math.max(1.0f, mfSizeArcMinutes / 60.0f * 4.0f);
	}

	@Override
	public int getIconResId()
	{
		return R.raw.messier_icon;
	}

	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context context, boolean displayAsParsecs, boolean displayKMAsMiles, boolean displayAUasKMorMiles)
	{
		// The line height is negative, so each row sits one step further down than the last; the
		// title sits at a smaller offset of its own.
		int liLineHeight = (int) -AndroidUIManager.getActualFontSize(22);
		int y = liLineHeight;

		DataDisplay lxTitle = new DataDisplay(GetName(), new Vector2D(0.0f, -AndroidUIManager.getActualFontSize(10)), spxTypeface);
		lxTitle.lineType = DataDisplay.LineType.TITLE;
		dataLines.add(lxTitle);

		// A subname takes a row of its own and pushes every later row down one step.
		if (GetSubName() != null)
		{
			y += liLineHeight;
			dataLines.add(new DataDisplay(GetSubName(), new Vector2D(0.0f, y), spxTypeface));
		}
		y += liLineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Category_), context.getString(meType.typeStringId), new Vector2D(0.0f, y), spxTypeface));
		y += liLineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Apparent_Magnitude), new DecimalFormat("#0.0").format(mfMagnitude), new Vector2D(0.0f, y), spxTypeface));
		DataDisplay.AddSkyPositionLines(dataLines, context, ra, dec, y, liLineHeight);

		// The height is the row count times the negative line height, so it includes every row
		// appended above, the sky-position rows among them.
		return determineDataBoxSize(dataLines, dataLines.size() * liLineHeight);
	}
}
