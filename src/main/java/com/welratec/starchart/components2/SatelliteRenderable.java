/*
 * Describes one artificial satellite for the sky view. Its position and magnitude are read from
 * SatelliteInterface by index on each query instead of being stored. updateRaDec derives RA and
 * Dec from that position. makeDataBox refreshes them first, then lays out the title, the height
 * above Earth, the magnitude and the sky position lines. Draw uses the visibility, in-front flag
 * and screen position already held by the object to draw the sprite and label in screen pixels.
 */
package com.welratec.starchart.components2;

import android.content.Context;
import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.Coordinates;
import com.welratec.starchart.DataDisplay;
import com.welratec.starchart.DistanceUnits;
import com.welratec.starchart.Label;
import com.welratec.starchart.Planet;
import com.welratec.starchart.Planets;
import com.welratec.starchart.R;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.utilities.GlobalVariables;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.SatelliteInterface;
import com.welratec.starchart.xplat.WorldScaleInterface;

import java.util.ArrayList;

/**
 * One artificial satellite: its data box and its sprite and label. Screen position, visibility and
 * tappability are set by SatelliteRenderer.Update.
 */
public class SatelliteRenderable extends SelectableObject
{
	/**
	 * Static, so they total the sprite and label draws of every satellite together; Draw only ever
	 * increments them.
	 */
	public static int siDrawCount = 0;
	public static int siLabelDrawCount = 0;

	/**
	 * Index into SatelliteInterface for every native query.
	 */
	private final int miIndex;

	public SatelliteRenderable(String inName, String inSubName, long hash, int index,
			boolean isSpecial, Texture2D inDataImage, boolean isBattleSchool)
	{
		super(inName, inSubName, hash);
		miIndex = index;

		dataImage = inDataImage;
		// Lets code that checks hasDataImage know whether a picture was supplied, since a null
		// image means the box has none.
		hasDataImage = (inDataImage != null);
	}

	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> inLines, Context inContext, boolean inDisplayAsParsecs, boolean inDisplayKMAsMiles, boolean inDisplayAUasKMorMiles)
	{
		// Refreshes ra and dec from the current position so the sky position lines added below are
		// current; updateRaDec ignores its argument.
		updateRaDec(0);

		// The line height is negative, so each later line sits lower. liYPos starts one line down
		// and is advanced before every data line, so the first data line lands two line heights
		// below the origin.
		int liLineHeight = (int) -AndroidUIManager.getActualFontSize(8);
		int liYPos = liLineHeight;

		inLines.add(new DataDisplay(GetName(), new Vector2D(0, -AndroidUIManager.getActualFontSize(10)), spxTypeface));
		inLines.get(0).lineType = DataDisplay.LineType.TITLE;

		// Satellites orbit the Earth, so the distance is their height above its surface, in
		// kilometres or miles.
		DistanceUnits units = inDisplayKMAsMiles ? DistanceUnits.Miles : DistanceUnits.KM;
		Vector3DDouble lFromEarth = getDoublePrecisionPosition().copy();
		lFromEarth.subtract(Planets.getPlanetByEnum(Names.Earth).getDoublePrecisionPosition());
		// The Earth-relative vector's length divided by the world scale is the centre-to-centre
		// distance in AU. Subtracting Earth's radius in AU leaves the height above the surface,
		// which distanceFormatted converts to km or miles.
		double lfDistanceInAU = lFromEarth.length() / WorldScaleInterface.GetWorldScale() - Planet.EARTH_RADIUS / Planet.kdKMinAU;
		liYPos += liLineHeight;
		inLines.add(new DataDisplay(inContext.getString(R.string.Distance_From_Earth_),
				super.distanceFormatted((float) lfDistanceInAU, DistanceUnits.AU, units, inContext),
				new Vector2D(0, liYPos), spxTypeface));

		liYPos += liLineHeight;
		inLines.add(new DataDisplay(inContext.getString(R.string.Apparent_Magnitude),
				String.format("%.1f", SatelliteInterface.GetMagnitude(miIndex)),
				new Vector2D(0, liYPos), spxTypeface));

		// The sky position lines continue downward from the magnitude line's y position.
		DataDisplay.AddSkyPositionLines(inLines, inContext, ra, dec, liYPos, liLineHeight);

		CGSize lSize = SelectableObject.determineDataBoxSize(inLines, inLines.size() * liLineHeight);

		// Widens the box so a data image wider than the text still fits inside it.
		if (dataImage != null && lSize.width < dataImage.width)
		{
			lSize.width = dataImage.width;
		}

		return lSize;
	}

	@Override
	public Vector3DDouble getDoublePrecisionPosition()
	{
		// Asked anew on every call, so each caller sees the current native position; the returned
		// array must hold at least x, y and z.
		double[] positionData = SatelliteInterface.GetPosition(miIndex);
		return new Vector3DDouble(positionData[0], positionData[1], positionData[2]);
	}

	@Override
	public void updateRaDec(double mst)
	{
		Vector3DDouble position = getDoublePrecisionPosition();
		ra = Coordinates.RaFromVector3DDouble(position);
		dec = Coordinates.DecFromVector3DDouble(position);
	}

	/**
	 * The sprite while visible, and the label while in front of the camera if satellite labels are
	 * on, never in the location menu.
	 */
	@Override
	public void Draw()
	{
		// Returns only when neither the sprite nor the label could be shown; a satellite that is
		// in front but not visible still reaches the label check.
		if (!IsVisible() && !isInFront)
		{
			return;
		}

		// With no depth test and additive blending, sprites and labels add light over whatever is
		// already drawn.
		Bliss.glInvoke("glDisable", GLES10.GL_DEPTH_TEST);
		Bliss.glInvoke("glBlendFunc", GLES10.GL_ONE, GLES10.GL_ONE);

		Bliss.glMatrixMode(GLES10.GL_PROJECTION);
		Bliss.glLoadIdentity();
		// Orthographic projection in screen pixels with the origin at the bottom left, matching
		// the units of screenPosition.
		Bliss.glOrtho(0, GlobalVariables.view.size.width, 0, GlobalVariables.view.size.height, -1.0f, 1.0f);
		Bliss.glMatrixMode(GLES10.GL_MODELVIEW);
		Bliss.glLoadIdentity();

		Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);

		if (IsVisible())
		{
			siDrawCount++;
			// The white planet sprite of the star page
			GlobalVariables.starSpritePage.drawFrameCentredAtPoint(screenPosition, 35 + Planets.SpriteColors.White.ordinal());
		}

		if (isInFront && AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.SatelliteLabels_Setting)
				&& AppStateInterface.GetAppState() != AppStateInterface.AppState.Location_Menu)
		{
			siLabelDrawCount++;
			Label lLabel = GetLabel();
			// The label gets its name texture and is moved to the sprite's screen position on
			// every draw before rendering.
			lLabel.nameTexture = GetNameTexture();
			lLabel.x = screenPosition.x;
			lLabel.y = screenPosition.y;
			LabelRenderer.RenderLabel(lLabel);
		}
	}
}
