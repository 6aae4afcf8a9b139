package com.welratec.starchart.components2;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.R;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.utilities.GlobalVariables;
import com.welratec.starchart.xplat.CometInterface;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Updates the screen positions of comets and keeps them searchable.
 * 
 * Rendering is handed off to the CometRenderable objects.
 */
public class CometRenderer implements ISearchableCollection
{
	/**
	 * Static and built by Initialise. Update, findObjectClosestToPoint, getComet and
	 * GetSearchableList throw NullPointerException if called before it. All instances share this
	 * list.
	 */
	private static ArrayList<CometRenderable> objectArray;
	
	// Reused buffer for projected screen coordinates
	private static float[] screenPositionArray = new float[3];
	
	private CometRenderer()
	{
	}
	
	/**
	 * Returns a new instance; all comet state is held in static fields.
	 * @return A new instance
	 */
	public static CometRenderer getInstance()
	{
		// Every call returns a new object, but all instances see the same static comet list.
		return new CometRenderer();	
	}
	
	
	/**
	 * Calling again replaces the list with new CometRenderable objects. Any reference held to an
	 * old comet no longer receives updates.
	 */
	public static void Initialise()
	{
		// Create our object array
		objectArray = new ArrayList<CometRenderable>();
		
		// Loop through the comets creating the relevant comet items
		int liCometCount = CometInterface.GetCount();
		for ( int liCometIndex = 0; liCometIndex < liCometCount; ++liCometIndex )
		{
			// List position equals the CometInterface index, which Update relies on when it calls
			// GetPosition(i).
			objectArray.add(new CometRenderable(CometInterface.GetName(liCometIndex), null, CometInterface.GetHash(liCometIndex), liCometIndex));
		}
		
	}
	
	public static void Update(double[] ioProjectionMatrix, double[] ioModelviewMatrix, CGRect ioGLViewportRect, Vector3DDouble ioAdjustedScenePosFromCamera)
	{
		CGRect lSpriteRect = new CGRect(0, 0, GlobalVariables.starSpritePage.width, GlobalVariables.starSpritePage.height);
		
		for ( int i = 0; i < objectArray.size(); i++ )
		{
			CometRenderable lComet = objectArray.get(i);
			// Reset every frame; only an on-screen comet ends up visible and tappable.
			lComet.SetVisible(false);
			double[] lCoords = CometInterface.GetPosition(i);
			
			// Take Camera position out of comet position to get position relative to Camera
			boolean lbInFrontOfCamera = Graphics.project(lCoords[0] - ioAdjustedScenePosFromCamera.x, lCoords[1] - ioAdjustedScenePosFromCamera.y, lCoords[2] - ioAdjustedScenePosFromCamera.z,
				 ioModelviewMatrix, ioProjectionMatrix, ioGLViewportRect, screenPositionArray, false);
			
			// Get Two Dimensional location
			CGPoint lnScreenPosition = new CGPoint(screenPositionArray[0],screenPositionArray[1]);
			
			// Set even when off screen, because CometRenderable.Draw uses isInFront alone to
			// decide on the label.
			lComet.SetInFront(lbInFrontOfCamera);
			lComet.SetScreenPosition(lnScreenPosition);
			
			// Set it as untappable, this will be corrected below for on screen items
			lComet.SetTappable(false);
			
			if ( lbInFrontOfCamera )
			{
				// The test box is the size of the whole sprite page centred on the comet. A comet
				// partly off the edge still counts as visible.
				lSpriteRect.origin.set((lnScreenPosition.x - (GlobalVariables.starSpritePage.width * 0.5f)), (lnScreenPosition.y - (GlobalVariables.starSpritePage.height * 0.5f)));
				
				if ( ioGLViewportRect.intersectsRect(lSpriteRect) )
				{
					lComet.SetVisible(true);
					lComet.SetTappable(true);
				}
			}
		}
	}
	
	/**
	 * Returns the items that is closest to the tap point.
	 * @param inTapPoint - Tap position in screen coordinates
	 * @return Closest Item to Tap
	 * 
	 * Note: no testing is made for the size of a comet on screen vs the actual tappable size.
	 */
	public static SelectableObject findObjectClosestToPoint(Vector2D inTapPoint)
	{
		// maximum tap distance, squared
		float lfSelectedDistanceSQ = (40 * 40);
		SelectableObject lSelectedObject = null;
		
		for ( int i = 0; i < objectArray.size(); i++ )
		{
			SelectableObject lObject = objectArray.get(i);
			
			if ( lObject.IsTappable() )
			{
				float lfX = inTapPoint.x - lObject.screenPosition.x;
				float lfY = inTapPoint.y - lObject.screenPosition.y;
				
				float lfDistanceFromTapSQ = (lfX*lfX) + (lfY*lfY);
				
				// Limit is a 40 px radius, 1600 squared. Strict less-than means the earliest of
				// equally close comets wins, and a tap 40 px or farther away selects nothing.
				if ( lfDistanceFromTapSQ < lfSelectedDistanceSQ )
				{
					lfSelectedDistanceSQ = lfDistanceFromTapSQ;
					lSelectedObject = lObject;
				}
			}
		}
		
		return lSelectedObject;
	}
    
	
    /**
     * Return the comet that matches the name given or null
     * No assumption is made that the caller treats the object as an CometRenderable thus it is passed back as a SelectableObject
     * @param inName - The name to look for, compared ignoring case
     * @returns The matching object or null
     */
    public static SelectableObject getComet(String inName)
    {
        Iterator<CometRenderable> lIterator = objectArray.iterator();
        while ( lIterator.hasNext() )
        {
        	CometRenderable comet = lIterator.next();
        	// The first case-insensitive match is returned. A null inName or a comet with a null
        	// name throws NullPointerException.
        	if(comet.GetName().compareToIgnoreCase(inName) == 0)
        	{
        		return comet;
        	}
        }
        
        return null;
    }

	@Override
	public SelectableObject[] GetSearchableList() 
	{
		SelectableObject[] items = new SelectableObject[objectArray.size()];
		// Each call returns a fresh array in list order.
		objectArray.toArray(items);
		
		return items;
	}

	
	/**
	 * Get the resource ID for the string representing this catalogue, eg Dwarf Planets
	 * 
	 * @return The resource ID required to call inContext.getString(int)
	 */
	@Override
	public int GetCollectionNameResID()
	{
		return R.string.Comets;
	}
}
