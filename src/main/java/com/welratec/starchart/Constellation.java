package com.welratec.starchart;

import android.content.Context;
import android.graphics.Paint;

import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.starchart.ui.AndroidUIManager;

import java.util.ArrayList;

/**
 * A constellation: its stick figure (pairs of stars), its picture and its name. Its position is
 * the mean direction of its stars, at the distance Constellations places sky pictures at.
 */
public class Constellation extends SelectableObject
{
	private final String msLatinName;
	private final int miImageResId;
	private final Line mxLines;
	/** Largest angle, in degrees, between the centre and one of the stars. */
	private final float mfRadiusDegrees;
	private Texture2D mxImage;
	private Texture2D mxLatinNameTexture;

	/**
	 * @param lineStars Star pairs: elements 2i and 2i + 1 are the ends of the i-th line.
	 */
	public Constellation(String name, String latinName, int imageResId, ArrayList<Star> lineStars, float distance, long hash)
	{
		super(name, null, hash);
		msLatinName = latinName;
		miImageResId = imageResId;

		mxLines = new Line(lineStars.size(), android.opengl.GLES10.GL_LINES);
		Vector3D lxSum = new Vector3D(0, 0, 0);
		for (Star lxStar : lineStars)
		{
			mxLines.addAsFloats(lxStar.position.x, lxStar.position.y, lxStar.position.z);
			Vector3D lxDirection = lxStar.position.copy();
			lxDirection.normalize();
			lxSum.add(lxDirection);
		}
		lxSum.normalize();

		float lfMinimumCos = 1.0f;
		for (Star lxStar : lineStars)
		{
			Vector3D lxDirection = lxStar.position.copy();
			lxDirection.normalize();
			lfMinimumCos = Math.min(lfMinimumCos, Vector3D.dotProduct(lxDirection, lxSum));
		}
		mfRadiusDegrees = (float) Math.toDegrees(Math.acos(Math.max(-1.0f, Math.min(1.0f, lfMinimumCos))));

		lxSum.multiply(distance);
		position = lxSum;
		ra = Coordinates.RaFromVector3DDouble(getDoublePrecisionPosition());
		dec = Coordinates.DecFromVector3DDouble(getDoublePrecisionPosition());
	}

	public String GetLatinName()
	{
		return msLatinName;
	}

	public float GetRadiusDegrees()
	{
		return mfRadiusDegrees;
	}

	Line GetLines()
	{
		return mxLines;
	}

	/**
	 * The picture, loaded on first use (on the GL thread).
	 */
	Texture2D GetImage()
	{
		if (mxImage == null)
		{
			mxImage = new Texture2D(miImageResId);
		}
		return mxImage;
	}

	/**
	 * The Latin name drawn like the name texture, made on first use.
	 */
	Texture2D GetLatinNameTexture()
	{
		if (mxLatinNameTexture == null)
		{
			Paint lxPaint = PaintFactory.GetPaint();
			lxPaint.setTextSize(AndroidUIManager.getActualFontSize(GetLabelFontSize()));
			lxPaint.setAntiAlias(true);
			lxPaint.setTextAlign(Paint.Align.LEFT);
			mxLatinNameTexture = new Texture2D(msLatinName, lxPaint);
		}
		return mxLatinNameTexture;
	}

	@Override
	public void reCreateTexture()
	{
		super.reCreateTexture();
		mxLatinNameTexture = null;
	}

	@Override
	protected int GetLabelFontSize()
	{
		return 9;
	}

	@Override
	public float GetFOVSize()
	{
		return mfRadiusDegrees * 2.0f + 10.0f;
	}

	@Override
	public int getIconResId()
	{
		return miImageResId;
	}

	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context context, boolean displayAsParsecs, boolean displayKMAsMiles, boolean displayAUasKMorMiles)
	{
		int liLineHeight = (int) -AndroidUIManager.getActualFontSize(22);
		int y = liLineHeight;

		DataDisplay lxTitle = new DataDisplay(GetName(), new Vector2D(0.0f, -AndroidUIManager.getActualFontSize(10)), spxTypeface);
		lxTitle.lineType = DataDisplay.LineType.TITLE;
		dataLines.add(lxTitle);

		if (msLatinName != null && !msLatinName.equals(GetName()))
		{
			y += liLineHeight;
			dataLines.add(new DataDisplay(msLatinName, new Vector2D(0.0f, y), spxTypeface));
		}

		DataDisplay.AddSkyPositionLines(dataLines, context, ra, dec, y, liLineHeight);

		return determineDataBoxSize(dataLines, dataLines.size() * liLineHeight);
	}
}
