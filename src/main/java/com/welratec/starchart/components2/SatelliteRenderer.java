/*
 * Builds a static list of satellite renderables from SatelliteInterface, one per index, each with
 * a texture chosen by its index. Each Update projects every satellite to the screen and sets its
 * in-front, screen-position, visible and tappable flags. DrawAllDebug, tap picking and name lookup
 * then read those flags and positions, so Initialise must run before any other static method, and
 * Update must run before drawing or picking in a frame. All state is static, and every instance
 * from getInstance shares the same list, serving only the searchable-collection interface.
 */
package com.welratec.starchart.components2;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.R;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.debug.DebugTextRenderer;
import com.welratec.starchart.utilities.GlobalVariables;
import com.welratec.starchart.xplat.SatelliteInterface;

import java.util.ArrayList;

public class SatelliteRenderer implements ISearchableCollection
{
	/**
	 * Filled by Initialise and replaced on each call; the other methods use it without a null
	 * check.
	 */
	private static ArrayList<SatelliteRenderable> objectArray;
	
	private SatelliteRenderer()
	{
	}

	public static SatelliteRenderer getInstance()
	{
		// Returns a fresh object on each call; it holds no state of its own, so every instance
		// sees the same static list.
		return new SatelliteRenderer();
	}
	
	public static void Initialise( boolean lbEnableBattleSchool )
	{
		objectArray = new ArrayList<SatelliteRenderable>();
		
		// Index reserved for the special satellite: 13 whenever any satellites exist, so the loop
		// skips index 13 once the count reaches it; with zero satellites the loop never runs and
		// the value is 0.
		int leBattleSchool;
		int count = SatelliteInterface.GetCount();
		if (count == 0)
		{
			leBattleSchool = 0;
		}
		else
		{
			leBattleSchool = 13;
		}
		for (int i = 0; i < count; i++)
		{
			Texture2D dataImage = null;
			
			// Indices 0 to 12 get their own textures, index 13 is skipped by the leBattleSchool
			// test, and any higher index falls back to the generic satellite texture.
			if (i == 0)
				dataImage = new Texture2D(R.raw.iss);
			else if (i == 1)
				dataImage = new Texture2D(R.raw.hubble);
			else if (i == 2)
				dataImage = new Texture2D(R.raw.envisat);
			else if (i == 3)
				dataImage = new Texture2D(R.raw.iridium_98);
			else if (i == 4)
				dataImage = new Texture2D(R.raw.iris);
			else if (i == 5)
				dataImage = new Texture2D(R.raw.landsat_7);
			else if (i == 6)
				dataImage = new Texture2D(R.raw.neossat);
			else if (i == 7)
				dataImage = new Texture2D(R.raw.strand_1);
			else if (i == 8)
				dataImage = new Texture2D(R.raw.uk_dmc_2);
			else if (i == 9)
				dataImage = new Texture2D(R.raw.x_37b_otv3);
			else if (i == leBattleSchool)
				continue;
			else if (i == 10)
				dataImage = new Texture2D(R.raw.funcube);
			else if (i == 11)
				dataImage = new Texture2D(R.raw.astra2e);
			else if (i == 12)
			dataImage = new Texture2D(R.raw.aausatcubesat2);
			else
				dataImage = new Texture2D(R.raw.satellite);
			
			
			objectArray.add(new SatelliteRenderable(SatelliteInterface.GetName(i), null, SatelliteInterface.GetHash(i),
					i, SatelliteInterface.IsSpecial(i), dataImage, false));
		}
		// Appended last, after asking SatelliteInterface to enable it, with its own texture and
		// the final argument true, whether or not the loop reached index 13.
		if (lbEnableBattleSchool)
		{
			SatelliteInterface.EnableBattleSchoolSatellite();
			String lName = SatelliteInterface.GetName(leBattleSchool);
			long lHash = SatelliteInterface.GetHash(leBattleSchool);
			boolean lIsSpecial = SatelliteInterface.IsSpecial(leBattleSchool);
			Texture2D lDataImage = new Texture2D(R.raw.endersgamebattleschool);
			objectArray.add(new SatelliteRenderable(lName,null,lHash,leBattleSchool,lIsSpecial,lDataImage,lbEnableBattleSchool));
		}
	}
	
	/**
	 * Reused for every satellite, so each projection's result is copied into a new CGPoint
	 * straight away.
	 */
	private static float[] screenPositionArray = new float[3];
	public static void Update( double[] projectionMatrix, double[] modelMatrix, CGRect view, Vector3DDouble cameraPosition )
	{
		// The counters are reported and then zeroed, so the debug text shows the totals
		// accumulated since the previous Update.
		DebugTextRenderer.UpdateSettingInt("Satellites Draw Count: ",SatelliteRenderable.siDrawCount);
		DebugTextRenderer.UpdateSettingInt("Satellites Label Draw Count: ",SatelliteRenderable.siLabelDrawCount);
		
		SatelliteRenderable.siDrawCount = 0;
		SatelliteRenderable.siLabelDrawCount = 0;
		
		CGRect spriteRect = new CGRect( 0.0f, 0.0f, GlobalVariables.starSpritePage.width, GlobalVariables.starSpritePage.height );
		
		for (int i = 0; i < objectArray.size(); i++ )
		{
			SatelliteRenderable obj = objectArray.get(i);
			
			obj.SetVisible(false);
			
			Vector3DDouble pos = obj.getDoublePrecisionPosition();
			// Positions are made camera-relative before projection, and the boolean result is
			// taken as whether the point lies in front of the camera.
			boolean isInFront = Graphics.project
					( 
							pos.x - cameraPosition.x, 
							pos.y - cameraPosition.y,            
							pos.z - cameraPosition.z,
							modelMatrix,
							projectionMatrix,
							view,
							screenPositionArray,
							false 
					);
			
			CGPoint point = new CGPoint(
					screenPositionArray[0],
					screenPositionArray[1]
					);
			
			obj.SetInFront(isInFront);
			obj.SetScreenPosition(point);

			// Tappable and visible are cleared for every satellite and set again only if the
			// sprite rectangle overlaps the view, so satellites behind the camera or off screen
			// cannot be picked.
			obj.SetTappable(false);
			
			
			if (isInFront)
			{
				// Centres a sprite-page-sized rectangle on the projected point; for example, a 32
				// by 32 page at (100, 50) gives origin (84, 34).
				spriteRect.origin.set( point.x - GlobalVariables.starSpritePage.width * 0.5f, point.y - GlobalVariables.starSpritePage.height * 0.5f );
				
				if (view.intersectsRect(spriteRect))
				{
					obj.SetVisible(true);
					obj.SetTappable(true);
				}
			}

		}
	}
	
    public static void DrawAllDebug()
    {
        for (int i=0; i < objectArray.size(); i++)
        {
        	SatelliteRenderable obj = objectArray.get(i);
            // Draws only the satellites that the last Update marked visible.
            if (obj.IsVisible()) obj.Draw();
        }
    }

    
    public static SelectableObject findObjectClosestToPoint(Vector2D tapPos)
    {
    	SelectableObject selected = null;
    	
        for (int i = 0; i< objectArray.size(); i++)
        {
        	SelectableObject obj = objectArray.get(i);
        	
            if(obj.IsTappable())
            {
                float dx = tapPos.x - obj.screenPosition.x;
                float dy = tapPos.y - obj.screenPosition.y;
                float distSq = dx * dx + dy * dy;
                // 400 is a 20-pixel radius squared; because selected keeps being overwritten, the
                // satellite latest in the list within range is returned, whatever its exact
                // distance.
                if (distSq < 400)
                {
                    selected = obj;
                }
            }
        }

        return selected;
    }
    
    public static SelectableObject getSatellite(String name)
    {
    	for (SatelliteRenderable object : objectArray)
    	{
    		// Case-insensitive whole-name match; returns the first match, or null if none matches.
    		if (object.GetName().compareToIgnoreCase(name) == 0)
    		{
    			return object;
    		}
    	}
    	
    	return null;
    }
    
    @Override
	public SelectableObject[] GetSearchableList()
	{
		// Copies the list into a new array, so reordering the array does not change the list.
		SelectableObject[] items = new SelectableObject[objectArray.size()];
		objectArray.toArray(items);
		return items;
	}

	@Override
	public int GetCollectionNameResID()
	{
		return R.string.Satellites;
	}
}
