package com.welratec.starchart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CustomText;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.ui.AndroidUIManager;

import java.util.ArrayList;

/**
 * One line of the data box: a label with an optional value ("Distance: 643 ly"), or a value that
 * the box fills in every frame (azimuth, altitude, distance). The text texture is made on the first
 * draw, on the GL thread; the width is measured at once so that the box can be sized.
 */
public class DataDisplay
{
	public enum LineType
	{
		NORMAL,
		TITLE,
		AZIMUTH,
		ALTITUDE,
		DISTANCE
	}

	private static final int kiFontSize = 10;

	public LineType lineType = LineType.NORMAL;
	/** Width of the text in pixels. */
	public float width;

	private final String msText;
	private final Vector2D mxPosition;
	private final Paint mxPaint;
	private float mfYOffset;
	private Texture2D mxTexture;
	private String msLiveText;
	private Texture2D mxLiveTexture;
	private final CGPoint mxWorkingPoint = new CGPoint();

	/**
	 * A line holding text alone, such as a title or a designation.
	 */
	public DataDisplay(String text, Vector2D position, Typeface typeface)
	{
		this(text, null, position, typeface);
	}

	/**
	 * A label and its value. A null value leaves the label alone, as for a heading or a line whose
	 * value is drawn live.
	 */
	public DataDisplay(String label, String value, Vector2D position, Typeface typeface)
	{
		msText = Join(label, value);
		mxPosition = position;
		mxPaint = new Paint();
		mxPaint.setTypeface(typeface != null ? typeface : SelectableObject.spxTypeface);
		mxPaint.setTextSize(AndroidUIManager.getActualFontSize(kiFontSize));
		mxPaint.setAntiAlias(true);
		width = mxPaint.measureText(msText);
	}

	/**
	 * "label: value", without a second colon when the label already ends with one.
	 */
	static String Join(String label, String value)
	{
		String lsLabel = (label != null) ? label : "";
		if (value == null)
		{
			return lsLabel;
		}
		if (lsLabel.length() == 0)
		{
			return value;
		}
		return lsLabel + (lsLabel.endsWith(":") ? " " : ": ") + value;
	}

	/**
	 * Appends the RA and Dec lines, then the azimuth and altitude lines whose values are drawn
	 * live, each lineHeight below the line at y.
	 */
	public static void AddSkyPositionLines(ArrayList<DataDisplay> lines, Context context, double ra, double dec, int y, int lineHeight)
	{
		Typeface lxTypeface = SelectableObject.spxTypeface;
		y += lineHeight;
		lines.add(new DataDisplay(context.getString(R.string.Right_Ascension), Coordinates.degreesDecimalToHMS(ra), new Vector2D(0.0f, y), lxTypeface));
		y += lineHeight;
		lines.add(new DataDisplay(context.getString(R.string.Declination), Coordinates.degreesDecimalToD_arcM_arcS(dec), new Vector2D(0.0f, y), lxTypeface));
		y += lineHeight;
		DataDisplay lxAzimuth = new DataDisplay(context.getString(R.string.Azimuth), null, new Vector2D(0.0f, y), lxTypeface);
		lxAzimuth.lineType = LineType.AZIMUTH;
		lines.add(lxAzimuth);
		y += lineHeight;
		DataDisplay lxAltitude = new DataDisplay(context.getString(R.string.Altitude), null, new Vector2D(0.0f, y), lxTypeface);
		lxAltitude.lineType = LineType.ALTITUDE;
		lines.add(lxAltitude);
	}

	public LineType GetLineType()
	{
		return lineType;
	}

	public void SetYOffset(float yOffset)
	{
		mfYOffset = yOffset;
	}

	/**
	 * Draws the text from origin, moved by the line's x position, its y offset and the scroll.
	 */
	public void drawWithOffset(CGPoint origin, float scrollY, float screenWidth, float opacity)
	{
		if (mxTexture == null)
		{
			mxTexture = new Texture2D(msText, mxPaint);
		}
		mxWorkingPoint.set(origin.x + mxPosition.x, origin.y + mfYOffset + scrollY);
		mxTexture.drawFromPoint(mxWorkingPoint);
	}

	/**
	 * Draws the label, then the value in degrees with one decimal.
	 */
	public void drawLiveData(CustomText customText, CGPoint origin, float value, float scrollY, float opacity)
	{
		drawWithOffset(origin, scrollY, 0, opacity);
		mxWorkingPoint.x += mxTexture.width + mxPaint.measureText(" ");
		customText.drawDegreesAsFloat(value, 1, mxWorkingPoint);
	}

	/**
	 * Draws the label, then the distance text; the text's texture is remade only when it changes.
	 */
	public void drawLiveDistanceData(CustomText customText, CGPoint origin, String distance, float scrollY, float opacity)
	{
		drawWithOffset(origin, scrollY, 0, opacity);
		if (distance == null)
		{
			return;
		}
		if (mxLiveTexture == null || !distance.equals(msLiveText))
		{
			msLiveText = distance;
			mxLiveTexture = new Texture2D(distance, mxPaint);
		}
		mxWorkingPoint.x += mxTexture.width + mxPaint.measureText(" ");
		mxLiveTexture.drawFromPoint(mxWorkingPoint);
	}
}
