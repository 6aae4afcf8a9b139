/*
 * Loads the star catalogue from a binary resource and sorts the stars into a grid of 10-degree sky
 * cells. It then uses those cells each frame to cull, draw and hit-test stars.
 * updateStarCellVisibility marks which cells the current view can show. updateStarsAndDrawPoints
 * then works out the magnitude cutoff from the zoom. It fills the shared point buffers with faint
 * stars and batches bright stars as sprites, which drawSprites renders afterwards.
 * findObjectClosestToPoint reads the cutoff and cell visibility left by those two calls, so it
 * gives meaningful results only after them.
 */
package com.welratec.starchart;

import android.content.Context;
import android.opengl.GLES10;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welratec.android.opengl.BinaryReader;
import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.Extensions;
import com.welratec.android.opengl.Frustum;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.shaders.PolygonAttributeColorShader;
import com.welratec.starchart.components2.ISearchableCollection;
import com.welratec.starchart.components2.LabelRenderer;
import com.welratec.starchart.xplat.StringToHashInterface;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Stars implements ISearchableCollection {

	/**
	 * Set by each constructor call, so the static lookups below (getStar, GetHashOfStarJNIOnly)
	 * see the most recently built collection.
	 */
	static Stars			instance	= null;
	public static Stars getInstance() { return instance; }
	
	static public HashMap<String, String> greekAlphabet;
	static public HashMap<String, String> constellationNames;
	
	/**
	 * Starts as the size of the star-name map, then is overwritten with the number of named stars
	 * actually loaded.
	 */
	public int				count;
	public ArrayList<Star>	namedObjectArray;
	private CGRect			view;									// view bounds to check against for selection
	Texture2D				starTexture;								// texture to use for sprites

	public static final int	kiSpriteMax				= 512;
	/**
	 * 36 columns by 18 rows of 10-degree cells covering 360 degrees of right ascension and 180 of
	 * declination.
	 */
	private static final int starCellsXCount		= 360/10;
	private static final int starCellsYCount 		= 180/10;
	/**
	 * The magnitude cutoff when starPartitionFromZoom returns 0; the cutoff rises by up to 5.5
	 * from here as that value grows.
	 */
	private static final float MIN_MAGNITUDE_ZOOMED_OUT = 4.5f;
	
	int						starCount;								// total number of stars in the scene	
	HashMap<Integer, Star>	starDictionary;							// allows lookup by ID number

	Frustum				frustrum;
	StarCell[][]				starCells;
	/**
	 * Static, so every instance writes into the buffers allocated by the latest constructor;
	 * position is reset to 0 before each use.
	 */
	private static java.nio.FloatBuffer mVertexBuffer;
	private static java.nio.FloatBuffer mColorBuffer;
	private static float[]	mvpMatrix;

	
	/**
	 * Cells store stars in brightness partitions; only partitions below this index are visited,
	 * e.g. a cutoff of 5.87 gives 5.
	 */
	int						MINIMUM_PARTITION;						// number of brightness partitions to display
	int						spritesToDraw;							// total number of sprites to draw
	float					minimumStarBrightness;					// faintest apparent magnitude still drawn
	private float[]			screenPosition;
	private double[]		preInverseMatrix;
	private double[]		worldViewProj;
	
	// these are used locally to minimize allocation
	CGPoint					workingPoint	= new CGPoint();
	/**
	 * Scratch references reused inside the per-frame loops to avoid allocation.
	 */
	StarCell				starCell;
	Vector3D				vertex;
	Star					star;
	
	public boolean alphabeticalSearch;
	
	public Stars( CGRect inView, Texture2D inStarTexture, Context context )
	{
		instance = this;
		alphabeticalSearch = true;
		
		starCells = new StarCell[starCellsXCount][starCellsYCount];
		
		greekAlphabet = Extensions.mapFromFile(R.xml.greek, context);
		constellationNames = Extensions.mapFromFile(R.xml.constellationnames, context);
		
		// star names
		HashMap<String, String> starNames = Extensions.mapFromFile(R.xml.starnames, context);
		count = starNames.size();
		
		namedObjectArray = new ArrayList<Star>();

		view = inView;
		starTexture = inStarTexture;
		starCount = 0;
		
		int x = 0;
		int y;
		float density = 10.0f;
		float vdens = density;
		// Fills every cell: x runs 0..35 for xp 0..350, y runs 0..17 for yp -90..80, so each cell
		// gets a declination origin of 0..170.
		for ( float xp = 0; xp < 360.0f; xp += density, x++ )
		{
			y = 0;
			for ( float yp = -90.0f; yp < 90.0f; yp += vdens, y++ )
			{
				starCells[x][y] = new StarCell( xp, 90.0f + yp, density, vdens, view );
			}
		}
		
		InputStream stars = null;
		try
		{
			stars = context.getResources().openRawResource( R.raw.stardata );
			BinaryReader reader = new BinaryReader( stars );
			
			// The first value in the stream is the record count; each record then follows in the
			// fixed field order read below.
			int loopCount = reader.readUShort();
			starDictionary = new HashMap<Integer, Star>();
			while ( starCount < loopCount )
			{
				int starIDNumber			= (int) reader.readUInt32();
				String starIDString			= Integer.toString(starIDNumber);
				String starName				= starNames.get(starIDString);
				
				starName = GetLocalisedName(context, starName);				
								
				int hip						= (int) reader.readUInt32();
				int hd						= (int) reader.readUInt32();
				int hr						= reader.readUShort();
				String gl					= reader.readString();
				String bf					= reader.readString();
				float absMag				= reader.readSingle();
				String spec					= reader.readString();
				
				float x1 					= reader.readSingle();
				float y1 					= reader.readSingle();
				float z1 					= reader.readSingle();
				
				// Y and Z are swapped relative to the stored order.
				Vector3D pos = new Vector3D(x1, z1, y1);
				// stars with any zero coordinate are skipped
				if (pos.x == 0.0f || pos.y == 0.0f || pos.z == 0.0f)
				{
					// Skipped records still advance starCount, so the buffers allocated later have
					// room for every record, not just the stars kept.
					starCount++;
					continue;
				}
				long hash = StringToHashInterface.GenerateStarHash(gl, bf, starName, spec, x1, y1, z1, hip, hd, (short) hr);
				Star star = new Star( starIDNumber, hip, hd, hr, gl, bf, starName, absMag, spec, x1, y1, z1, hash );
				
				// put it in the correct star cell
				double ra = star.getRa() + 180.0;
				// Shifts right ascension by 180 and wraps it, e.g. 200 becomes 380, then 20, which
				// lands in column 2.
				if ( ra > 360.0 ) ra -= 360.0;
				double dec = -star.getDec();				
							
				// The cast happens before the division, so ra 20.0 gives column 2; declination 45
				// is negated to -45, giving row (90-45)/10 = 4.
				int xx = (int) ra / 10;
				int yy = (int) (90.0 + dec ) / 10;
				// Only the upper bound is checked; a star outside the grid stays searchable and in
				// the dictionary but is never drawn or picked.
				if ( (xx < starCellsXCount) && (yy < starCellsYCount ) )
				{
					starCells[xx][yy].addStar(star);
				}
				
				// add it to the dictionary and the named objects list for searching		
				starDictionary.put( starIDNumber, star);
				// Only stars with a name take part in name search, indexing and texture
				// rebuilding.
				if ( starName != null ) namedObjectArray.add( star );
				
				starCount++;
			}
		}
		catch ( Exception e )
		{
			System.out.println( "Got an exception: " + e.getMessage() );
		}
		finally
		{
			if ( stars != null ) try { stars.close(); } catch ( Exception e ) { }
		}
		
		// count now matches namedObjectArray, so objectAtIndex accepts 0..count-1.
		count = namedObjectArray.size();		
		
		
		
		frustrum = new Frustum();
		screenPosition = new float[4];
		
		// Initialize the buffers.
		java.nio.ByteBuffer vbb = java.nio.ByteBuffer.allocateDirect(starCount * 3 * 4);
		// GL reads these buffers directly, so they must be direct and in native byte order; sizes
		// are 3 floats per vertex and 4 per colour.
		vbb.order(java.nio.ByteOrder.nativeOrder());
		mVertexBuffer = vbb.asFloatBuffer();
		
		java.nio.ByteBuffer cbb = java.nio.ByteBuffer.allocateDirect(starCount * 4 * 4);
		cbb.order(java.nio.ByteOrder.nativeOrder());
		mColorBuffer = cbb.asFloatBuffer();
		
				
		mVertexBuffer.position(0);
		mColorBuffer.position(0);
		
		mvpMatrix = new float[16];
		preInverseMatrix = new double[16];
		worldViewProj = new double[16];
	}
	
	/**
	 * Turns spaces into underscores to look up a string resource of that name, e.g. "Big Star"
	 * becomes "Big_Star". It falls back to the original text when there is no such resource or the
	 * resource is empty; null passes through unchanged.
	 */
	private static String GetLocalisedName(Context context, String text)
	{
		if(text != null)
		{
			String name = text.replace(' ', '_');
			int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
			String result = id == 0 ? text : context.getString(id);
			if(result == null || result.length() <= 0)
				result = text;
			return result;
		}
		else
			return text;
	}
	
	private void resetStarCellVisibility()
	{
		for (int x = 0; x < starCellsXCount; x++)
		{
			for (int y = 0; y < starCellsYCount; y++)
			{
				starCell = starCells[x][y];
				starCell.setVisibility(false);
			}
		}
	}
	
	private static final float STAR_FOV_SCALE = 0.8f;
	/**
	 * Recomputes which cells are visible for the current matrices. The field of view is widened by
	 * the aspect ratio in landscape, scaled by 0.8 and clamped to at least 1.5. For example, fov
	 * 60 at 1920x1080 gives 60*1.78*0.8 = 85.3, so fovZoom = 1 - 85.3/180 = 0.53.
	 */
	public void updateStarCellVisibility( double[] pMatrix, double[] mvMatrix, float fov, float zoomDegrees )
	{
		// Every cell starts hidden, so a cell is drawn only if updateVisibility turns it on again.
		resetStarCellVisibility();
		float FOV = fov;
		if(view.size.width > view.size.height)
			FOV *= view.size.width / view.size.height;
		
		FOV *= STAR_FOV_SCALE;
		if(FOV < 1.5f) FOV = 1.5f;
		float fovZoom = 1.0f - FOV / 180.0f;
		
		// Elements 8 to 10 of the transposed modelview times the projection are normalised and
		// handed to each cell as worldViewNormal.
		MatrixDouble.transpose(preInverseMatrix, mvMatrix);
		MatrixDouble.multiplyMM(worldViewProj, 0, preInverseMatrix, 0, pMatrix, 0);
		frustrum.calculate(pMatrix, mvMatrix);
		Vector3D worldViewNormal = new Vector3D((float) worldViewProj[8], (float) worldViewProj[9], (float) worldViewProj[10]);
		worldViewNormal.normalize();
		for (int x = 0; x < starCellsXCount; x++)
		{
			for (int y = 0; y < starCellsYCount; y++)
			{
				starCell = starCells[x][y];
				starCell.updateVisibility(frustrum, zoomDegrees, fovZoom, worldViewNormal);
			}
		}
	}
	
	/**
	 * Returns the visible, currently drawn star whose projected position is nearest the touch
	 * point, or null. It considers only stars in visible cells, in partitions below
	 * MINIMUM_PARTITION and brighter than the current cutoff.
	 */
	public Star findObjectClosestToPoint( double[] pMatrix, double[] mvMatrix, Vector2D point )
	{
		Star closest = null;
		// Distances are compared squared, so no square root is taken until the winner is known.
		float bestDistanceSq = 1000000000.0f;
		
		for (int x = 0; x < starCellsXCount; x++)
		{
			for (int y = 0; y < starCellsYCount; y++)
			{
				starCell = starCells[x][y];
				
				if(!starCell.isVisible())
					continue;
				
				for (int p = 0; p < MINIMUM_PARTITION; p++)
				{
					final int count = starCell.count(p);
					for (int i = 0; i < count; i++)
					{
						star = starCell.getStar(p, i);
						float brightness = star.apparentMagnitude();
						
						// Lower magnitude means brighter, so this keeps exactly the stars the draw
						// pass shows.
						if ( brightness < minimumStarBrightness )
						{
							int xs = 0;
							int ys = 0;
							boolean isVisible = false;
							if(Graphics.projectNoBehind(star.position.x, star.position.y, star.position.z, mvMatrix, pMatrix, view, screenPosition))
							{
								xs = (int) screenPosition[0];
								ys = (int) screenPosition[1];
								// Stars that project behind the camera or onto the screen edge are
								// ignored.
								isVisible = xs > 0 && xs < view.size.width && ys > 0 && ys < view.size.height;
							}
							if(isVisible)
							{
								float dx = point.x - xs;
								float dy = point.y - ys;
								float newDistanceSq = (dx * dx) + (dy * dy);
								
								// found one closer
								if ( newDistanceSq < bestDistanceSq )
								{
									boolean isGood = true;
									// make sure if it has a name, its on screen
									// notice we check if the best star was close enough (within 50 pixels)
									// this is to make sure that stars in the background that are bright enough
									// don't block out selecting named stars in the foreground
									if ( (closest != null) && closest.HasName() && (star.HasName() == false) && bestDistanceSq <= 50.0f * 50.0f )
									{
										isGood = false;
									}
									
									if (isGood)
									{
										bestDistanceSq = newDistanceSq;
										closest = star;									
									}
								}
							}
						}						
					}
				}
			}
		}
		
		// Records the winning distance in pixels, e.g. a squared distance of 900 gives 30.
		if(closest != null)
			Star.pixelsFromTouch = (float) Math.sqrt(bestDistanceSq);
		else
			Log.d("Stars", "No star found in selection.");
				
		return closest;
	}

	
	/**
	 * Sets the magnitude cutoff and partition count from the zoom, then walks the visible cells.
	 * Stars within 2 magnitudes of the cutoff go into the point buffers, fading to black at the
	 * cutoff. Brighter stars are queued as sprite frames and, when bright enough, as labels. The
	 * points are drawn here; sprites wait for drawSprites.
	 */
	public void updateStarsAndDrawPoints(double[] mvMatrix, double[] pMatrix, float zoomDegrees, Object controlledObject, boolean drawStarLabels)
	{
		float magnitudeRange = MIN_MAGNITUDE_ZOOMED_OUT + 1.0f;
		// Example: zoom 0.3 gives a partition value of 2.24, so the cutoff is 4.5 + 2.24/9*5.5 =
		// 5.87; zoom 0 gives 9 and a cutoff of 10.
		minimumStarBrightness = MIN_MAGNITUDE_ZOOMED_OUT + (starPartitionFromZoom(zoomDegrees) / 9.0f) * magnitudeRange;
		MINIMUM_PARTITION = (int) Math.min(Math.floor(minimumStarBrightness), 10);
		
		// Stars between this value and the cutoff become points; anything brighter becomes a
		// sprite.
		float minimumSpriteBrightness = (minimumStarBrightness - 2.0f);
		float minimumSpriteBrightness2 = minimumSpriteBrightness - 4.0f;
		
							
		int starCount = 0;
		spritesToDraw = 0;
		float brightness = 0.0f;

		// Check to see if the controlled object is being displayed;
		// if it is, project it to the screen
		if ( controlledObject != null )
		{
            // A non-Star controlled object is dropped so the label check below never matches it; a
            // Star gets its screen position and visibility refreshed.
            if ( controlledObject instanceof Star  )
            {
            	Star star = (Star) controlledObject;
            	
            	boolean result = Graphics.project(star.position.x, star.position.y, star.position.z, mvMatrix, pMatrix, view, screenPosition, false);
        		int x = (int) screenPosition[0];
	            int y = (int) screenPosition[1];
	
	            star.screenPosition.x = x;
	            star.screenPosition.y = y;
            	star.visible = result && x > 0 && x < view.size.width && y > 0 && y < view.size.height;
            }
            else
                controlledObject = null;
        }
		// Reused for every sprite; only its origin moves, centring the texture on the projected
		// point.
		CGRect spriteRect = new CGRect(0.0f, 0.0f, starTexture.width, starTexture.height);
		
		for (int x = 0; x < starCellsXCount; x++)
		{
			for (int y = 0; y < starCellsYCount; y++)
			{
				starCell = starCells[x][y];
				if(!starCell.isVisible())
					continue;
					
				for (int p = 0; p < MINIMUM_PARTITION; p++)
				{					
					int scount = starCell.count(p);
					for (int i = 0; i < scount; i++)
					{
						star = starCell.getStar(p, i);
						vertex = star.position;
						
						float originalAppMag = star.appMag;
						if(originalAppMag < minimumStarBrightness)
						{
							if( originalAppMag > minimumSpriteBrightness ) // faint stars are drawn as points
							{
								// Maps the 2-magnitude point band onto 1..0, e.g. a cutoff of 5.87
								// and magnitude 4.87 give brightness 0.5.
								brightness = ((originalAppMag - (minimumSpriteBrightness)) / (minimumStarBrightness - (minimumSpriteBrightness))) * 1.0f;
								brightness = 1.0f - brightness;
								
								if(brightness > 0.004f) //Gets rid of visible steps in the drawing of the stellar dots ....
								{
									mVertexBuffer.put(vertex.x);	
									mVertexBuffer.put(vertex.y);
									mVertexBuffer.put(vertex.z);
									Color3D colour = star.GetColor();
									mColorBuffer.put(colour.red * brightness);
									mColorBuffer.put(colour.green * brightness);
									mColorBuffer.put(colour.blue * brightness);
									mColorBuffer.put(colour.alpha);
									
									starCount++;
								}
							}
							else // brighter stars are drawn as sprites
							{	
								Graphics.projectNoBehind(star.position.x, star.position.y, star.position.z, mvMatrix, pMatrix, view, screenPosition);
								
								int x2 = (int) screenPosition[0];
	            				int y2 = (int) screenPosition[1];
	            				
								spriteRect.origin.set(x2 - starTexture.width * 0.5f, y2 - starTexture.height * 0.5f);
								// A sprite counts as visible if any part of its rectangle overlaps
								// the view, so stars just off the edge still draw partially.
								boolean visible = view.intersectsRect(spriteRect);
								
								// Example: with a cutoff of 5.87 this baseline is -0.13, so
								// magnitude 2 gives (1 - 2.13/5)*5 = 2.87 and segment 2; the
								// segment is clamped to 0..5.
								brightness = (1.0f - (originalAppMag - minimumSpriteBrightness2) / 5.0f) * 5.0f;
								int seg = (int) brightness;
								if(seg < 0) seg = 0;
								else if(seg > 5) seg = 5;
									
								if (visible)
								{
									spritesToDraw++;
									
									workingPoint.set(x2, y2);
									// The frame index uses a stride of 7 per brightness segment,
									// offset by the star's spectral index.
									starTexture.addFrameToBatch(workingPoint, (seg * 7) + star.GetSpectralIndex());
								}
								
								Label starLabel = star.GetLabel();								
								// Labels are queued only for segments 3 to 5, and never for the
								// controlled star, which is handled elsewhere.
								if(drawStarLabels && starLabel != null && controlledObject != star && seg > 2)
								{
									// Fades labels in over one unit of brightness, e.g. 3.25 gives
									// alpha 0.5, capped at 1.
									float fa = (brightness - 3) * 2;
									if(fa > 1)
										fa = 1;
									starLabel.alpha = fa;
									starLabel.x = x2;
									starLabel.y = y2;
									starLabel.nameTexture = star.GetNameTexture();
									LabelRenderer.Add(starLabel);
								}
							}
						}						
					}
				}
			}
		}
		
		// Rewinds the buffers so GL reads from the start and the next frame overwrites from index
		// 0.
		mVertexBuffer.position(0);
		mColorBuffer.position(0);
		
		if(!Bliss.supportsShaders())
		{
			// Texturing is switched off for plain coloured points, then switched back on
			// afterwards so textured drawing such as the sprite batch works again.
			GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glDisable(GLES10.GL_TEXTURE_2D);
			GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, mVertexBuffer);
			GLES10.glColorPointer(4, GLES10.GL_FLOAT, 0, mColorBuffer);
			GLES10.glEnableClientState(GLES10.GL_COLOR_ARRAY);

			float density = StarChartBase.getContext().getResources().getDisplayMetrics().densityDpi;
			// Screens of medium density or higher get 2-pixel points.
			if(density >= DisplayMetrics.DENSITY_MEDIUM)
				GLES10.glPointSize(2.0f);
			GLES10.glDrawArrays(GLES10.GL_POINTS, 0, starCount);
			
			GLES10.glDisableClientState(GLES10.GL_COLOR_ARRAY);
			
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		}
		else
		{
			float pointSize = 1.0f;
			float density = StarChartBase.getContext().getResources().getDisplayMetrics().densityDpi;
			if(density >= DisplayMetrics.DENSITY_MEDIUM)
				pointSize = 2.0f;
			Graphics.getMVPMatrix(mvpMatrix);
			PolygonAttributeColorShader.draw(mvpMatrix, mVertexBuffer, mColorBuffer, 0, 0, starCount, pointSize);
		}
	}
	
	/**
	 * Renders the sprite frames queued by updateStarsAndDrawPoints in white, so the texture's own
	 * colours show unchanged.
	 */
	public void drawSprites()
	{
		// now draw all the bitmapped stars
		Bliss.glColor4f(1, 1, 1, 1);
		starTexture.batchDraw();
	}
	
	//================================================================
	// Description:	Finds a star by its ID
	//		param:	star ID
	//	  returns:	the star, or null if none has that ID
	//================================================================
	public Star	findFromID( int ID )
	{
		// Covers every loaded star, named or not.
		return starDictionary.get(ID);
	}
	
	
	// basic access to objects that let us cycle through them by index
	public Star objectAtIndex( int index )
	{
		return namedObjectArray.get(index);
	}
	
	/**
	 * Case-insensitive linear search over the named stars; returns the first match or null.
	 */
	public Star objectNamed( String inName )
	{
		int i;
		for ( i = 0; i < namedObjectArray.size(); i++ )
		{
			Star o = namedObjectArray.get(i);
			String starName = o.GetName();
			if ( starName.compareToIgnoreCase( inName ) == 0 )
			{
				return o;
			}
		}
		
		return null;
	}
	
	
	/**
	 * Swaps in a new sprite texture and has each named star rebuild its own texture.
	 */
	public void	remakeTextures( Texture2D inStarTexture )
	{
		starTexture = inStarTexture;
		for ( Star s : namedObjectArray ) s.reCreateTexture();
	}

	/**
	 * Case-sensitive, unlike objectNamed; returns null when no collection has been built yet.
	 */
	public static Star getStar( String name )
	{
		Star out = null;
		if ( instance != null )
		{
			for ( Star s : instance.namedObjectArray )
			{
				if ( s.GetName().equals(name) )
				{
					out = s;
					break;
				}
			}
		}		
		
		return out;
	}

	/**
	 * Maps zoom to a value from 9 down toward 0, past which it turns negative. Zoom above 0.3 is
	 * halved, the resulting angle 2*atan is normalised by 89.99, and the remainder is cubed. For
	 * example, zoom 1 gives 0.65, an angle of 66.0, 0.266 cubed times 9 = 0.17.
	 */
	private float starPartitionFromZoom(float zoom)
	{
		float max = 89.99f;
		float zoomActual = zoom;
		if(zoom > 0.3f)
			zoomActual = 0.3f + (zoom - 0.3f) * 0.5f;
		float fovNormalised = (float)Math.toDegrees(2.0 * Math.atan(zoomActual)) / max;
		float val = 1.0f - fovNormalised;
		
		return val * val * val * 9;
	}
	
	/**
	 * Goes through objectNamed, so the match is case-insensitive; it returns 0 when no named star
	 * matches and needs a constructed instance.
	 */
	public static long GetHashOfStarJNIOnly(String starName)
	{		
		Log.d("Stars", "In stars, getting hash for star name...");
		Log.d("Stars", "Star name = " + starName);
		
		long hash = 0;

		Star star = instance.objectNamed(starName);

		if(star != null)
			hash = star.getHash();

		Log.d("Stars", "Star hash = " + hash);
		
		return hash;
	}

	@Override
	public SelectableObject[] GetSearchableList()
	{
		// Because the array is exactly the list's size, toArray fills and returns this same array.
		SelectableObject[] arr = new SelectableObject[namedObjectArray.size()];
		namedObjectArray.toArray(arr);
		return arr;
	} 

	@Override
	public int GetCollectionNameResID()
	{
		return R.string.Stars;
	}
}
