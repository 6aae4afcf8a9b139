package com.welratec.starchart.components2;

import android.content.Context;
import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.Coordinates;
import com.welratec.starchart.DataDisplay;
import com.welratec.starchart.DistanceUnits;
import com.welratec.starchart.Label;
import com.welratec.starchart.R;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.SelectionManager;
import com.welratec.starchart.utilities.GlobalVariables;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CelestialObjectInterface;
import com.welratec.starchart.xplat.CometInterface;
import com.welratec.starchart.xplat.WorldScaleInterface;

import java.util.ArrayList;

/**
 * Handles drawing code for a particular comet
 */
public class CometRenderable extends SelectableObject
{
	/**
	 * Index into CometInterface used for every native query. It must match the order
	 * CometInterface reported when this comet was created.
	 */
	final int miIndex;
	
	public CometRenderable(String inName, String inSubName, long ihash, int index)
	{
		super(inName, inSubName, ihash);
		this.miIndex = index;
	}
	
	/**
	 * Creates an array of data to be displayed in the data card
	 * 
	 * @param inLines - List to be populated
	 * @param inContext - needed to load a string
	 * @param inDisplayAsParsecs - unused for comets
	 * @param inDisplayKMAsMiles - flag selecting miles instead of kilometres for the distance
	 * @param inDisplayAUasKMorMiles - unused for comets
	 * @return Size required to display data card comfortably
	 */
	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> inLines, Context inContext, boolean inDisplayAsParsecs, boolean inDisplayKMAsMiles, boolean inDisplayAUasKMorMiles)
	{
        // Refreshes ra and dec before they are formatted below; the argument is ignored by this
        // class.
        updateRaDec(0);
        
        // Negative so each line sits below the previous one. If getActualFontSize(8) returns 12,
        // lines fall at y = -24, -36, -48 and so on.
        int liLineHeight = (int) -AndroidUIManager.getActualFontSize(8);
        int liYPos = liLineHeight;
        
        // Add name in title box
        Vector2D position = new Vector2D(0, -AndroidUIManager.getActualFontSize(10));
        inLines.add(new DataDisplay(GetName(), position, spxTypeface));
        // Assumes inLines was empty on entry; otherwise this retags an earlier line instead of the
        // name.
        inLines.get(0).lineType = DataDisplay.LineType.TITLE;
        
        String lDesignation = CometInterface.GetDesignation(this.miIndex);
        
        // Add designation
        liYPos += liLineHeight;
        inLines.add(new DataDisplay(lDesignation, new Vector2D(0, liYPos), spxTypeface));
        
        // Add distance from Earth
        DistanceUnits units = (inDisplayKMAsMiles) ? DistanceUnits.Miles : DistanceUnits.KM;
        Vector3DDouble lPosition = getDoublePrecisionPosition();
        
        // Position length is in world units, so dividing by the world scale gives AU. For example,
        // length 3.0 with scale 2.0 gives 1.5 AU.
        double lfDistanceInAU = lPosition.length() / WorldScaleInterface.GetWorldScale();
        String msDistanceFromEarth = super.distanceFormatted((float)lfDistanceInAU, DistanceUnits.AU, units, inContext);
		liYPos += liLineHeight;
		inLines.add(new DataDisplay(inContext.getString(R.string.Distance_From_Earth_), msDistanceFromEarth, new Vector2D(0, liYPos), spxTypeface));
        
		// Add magnitude
		float lfApparentMagnitude = CometInterface.GetMagnitude(this.miIndex);
		// String.format uses the default locale, so the decimal separator may be a comma.
		String lApparentMagnitudeString = String.format("%.2f", lfApparentMagnitude);
		liYPos += liLineHeight;
		inLines.add(new DataDisplay(inContext.getString(R.string.Apparent_Magnitude), lApparentMagnitudeString, new Vector2D(0, liYPos), spxTypeface));
		
		// Add RA
		liYPos += liLineHeight;
		inLines.add(new DataDisplay(inContext.getString(R.string.Right_Ascension), Coordinates.degreesDecimalToHMS(ra), new Vector2D(0, liYPos), spxTypeface));
        
		// Add Dec
		liYPos += liLineHeight;
		inLines.add(new DataDisplay(inContext.getString(R.string.Declination), Coordinates.degreesDecimalToD_arcM_arcS(dec), new Vector2D(0, liYPos), spxTypeface));
		
		// Add Azimuth Placeholder
        liYPos += liLineHeight;
        // The value is left null; the AZIMUTH tag marks this line apart from the fixed lines.
        DataDisplay lAzimuthPlaceholder = new DataDisplay(inContext.getString(R.string.Azimuth), null, new Vector2D(0, liYPos), spxTypeface);
        lAzimuthPlaceholder.lineType = DataDisplay.LineType.AZIMUTH;
        inLines.add(lAzimuthPlaceholder);
        
        // Add Altitude Placeholder
        liYPos += liLineHeight;
        DataDisplay lAltitudePlaceholder = new DataDisplay(inContext.getString(R.string.Altitude), null, new Vector2D(0, liYPos), spxTypeface);
        lAltitudePlaceholder.lineType = DataDisplay.LineType.ALTITUDE;
        inLines.add(lAltitudePlaceholder);
		
		
		// Counts every line, including the title, so with a negative line height the result is
		// negative: 8 lines at -12 give -96.
		int liBoxHeight = inLines.size() * liLineHeight;
        
        CGSize lSize = SelectableObject.determineDataBoxSize(inLines, liBoxHeight);
        
        // if we have an image for our data box then make sure our box is
        // at least as wide as the image
        if ( this.dataImage != null )
        {
	        // Only ever widens the box, never narrows it.
	        if ( lSize.width < this.dataImage.width )
	        {
	        	lSize.width = this.dataImage.width;
	        }
        }
        
        return lSize;
	}
	
	/**
	 * Returns the double precision position vector for a Comet
	 * 
	 * @returns a Vector3DDouble
	 */
	@Override
	public Vector3DDouble getDoublePrecisionPosition()
	{
		// GetPosition must return at least three values, read as x, y, z.
		double[] positionData = CometInterface.GetPosition(miIndex);
		
		return new Vector3DDouble(positionData[0], positionData[1], positionData[2]);
	}
	
	@Override
	public float GetFOVSize()
	{
		// Every comet reports the same field of view size.
		return 4.0f;
	}
	
	/**
	 * Check to see if the Comet is active or not
	 * 
	 * @returns  true if active and false if not
	 */
	@Override
	public boolean IsActive()
	{
		// Debris counts as inactive, so Draw skips it entirely.
		return (!CometInterface.IsDebris(this.miIndex));
	}
	
	
	@Override
	public void Draw()
	{
		// The sprite needs IsVisible while the label needs only isInFront, so either one enables
		// the shared GL setup.
		if ( IsActive() && (IsVisible() || isInFront) )
		{
			// Additive blending, so the sprite colour set in DrawSprite scales its brightness.
			Bliss.glInvoke("glDisable", GLES10.GL_DEPTH_TEST);
			Bliss.glInvoke("glBlendFunc", GLES10.GL_ONE, GLES10.GL_ONE);
			
			// Set up identity 2D orthographic matrices
			Bliss.glMatrixMode(GLES10.GL_PROJECTION);
			Bliss.glLoadIdentity();
			// One unit per pixel with the origin at bottom left, matching the screen positions set
			// by CometRenderer.Update.
			Bliss.glOrtho(0, GlobalVariables.view.size.width, 0, GlobalVariables.view.size.height, -1.0f, 1.0f);
			Bliss.glMatrixMode(GLES10.GL_MODELVIEW);
			Bliss.glLoadIdentity();

			// Set colour to white
			Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			// Left enabled on return; nothing here restores it.
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);

			if ( IsVisible() )
			{
				DrawSprite();
			}
			
			// Labels are shown when enabled in the settings, but never in the location menu
			if (isInFront && AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.CometLabels_Setting) && (AppStateInterface.GetAppState() != AppStateInterface.AppState.Location_Menu))
			{
				// Draw the label
				DrawLabel();
			}
		}
	}

	private void DrawSprite()
	{
		// Sprite brightness follows the label opacity. At 0 the sprite is black, and under
		// additive blending it adds nothing.
		float lfVisibility = CelestialObjectInterface.GetSuggestedLabelOpacity(getHash());
		
		Bliss.glColor4f(lfVisibility, lfVisibility, lfVisibility, 1.0f);
		// Frame 41 of the shared star sprite page.
		GlobalVariables.starSpritePage.drawFrameCentredAtPoint(this.GetScreenPosition(), 41);
		
	}
	
	
	
	private void DrawLabel()
	{
		boolean lbSelectedObject = false;
		SelectableObject lSelectedTarget = SelectionManager.GetInstance().GetSelectedItem();
		if ( lSelectedTarget != null )
		{
			// The selected comet gets no label here.
			lbSelectedObject = this.equals(lSelectedTarget);
		}
		
		float lfLabelOpacity = CelestialObjectInterface.GetSuggestedLabelOpacity(getHash());
		// A zero opacity skips the label and its texture lookup.
		if ( (lfLabelOpacity > 0) && (lbSelectedObject == false) )
		{
			Label lLabel = GetLabel();
			lLabel.alpha = lfLabelOpacity;
			lLabel.nameTexture = GetNameTexture();
			lLabel.x = this.screenPosition.x;
			lLabel.y = this.screenPosition.y;

			LabelRenderer.RenderLabel(lLabel);
		}
		
	}
	
	/**
	 * imst is unused; RA and Dec come from the comet position alone.
	 */
	@Override
	public void updateRaDec(double imst)
	{
		Vector3DDouble position = getDoublePrecisionPosition();
		ra = Coordinates.RaFromVector3DDouble(position);
		dec = Coordinates.DecFromVector3DDouble(position);
	}

	
	/**
	 * Retrieve the resource ID of the search helper icon
	 * 
	 * @return - The resource ID of the icon
	 */
	@Override
	public int getIconResId()
	{
		return R.raw.comet_search;
	}
	
	/**
	 * Retrieve the scale this icon should be drawn on screen
	 * 
	 * @return The icon's scale with 1.0 preserving the image's natural size
	 */
	@Override
	public float getIconScale()
	{
		// Half the icon's natural size.
		return 0.5f;
	}
	
}
