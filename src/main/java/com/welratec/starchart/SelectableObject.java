package com.welratec.starchart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.ui.AndroidUIManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Base class for chart objects. Every instance registers itself by hash in a static map during
 * construction, before any subclass constructor body runs.
 */
public abstract class SelectableObject implements SearchableObject
{
    private static final String TAG = "SelectableObject";

	/**
	 * Global hash registry. A later object with the same hash replaces the earlier one. Entries
	 * stay until RemoveObjectFromHashMap.
	 */
	private static HashMap<Long, SelectableObject> gpxSelectableObjects = new HashMap<Long, SelectableObject>();
	
	//position on screen
	public CGPoint screenPosition;
    public boolean visible;
    public boolean isInFront;
    
    protected double ra;
    protected double dec;
    
	private String name; //eg "Mars" or "VY Canis Majoris" for star.  
	private String subName; //eg "Sol" or "Canis Majoris" for constellation
    private Label mxLabel; //Properties relevant to the labels (drawing, changing name etc).
    private Texture2D nameTexture;
    protected static Typeface spxTypeface = null;
    protected static Context spxContext = null;
    public Vector3D position;

    public Texture2D dataImage;
    public Texture2D secondDataImage;
    public boolean hasDataImage;
    
    protected Texture2D thumbnail;
    protected boolean hasThumbnail;
    
    //keep track of whether object is being clipped by the planet
    protected boolean clippedByPlanet;
    protected long mlHash;
    protected boolean mbIsTappable = true;
    
    /**
     * One arcsecond is 1/3600 of a degree.
     */
    public static final double kdArcSecondInDegrees = 0.000277777778;
    public static final double kdAUtoKilometers = 1.49597871E8;
    protected static final double kdKilometersToMiles = 0.6214;
    protected static final float kfBillion = 1000000000.0f;
    protected static final float kfMillion = 1000000.0f;
    /**
     * Parsecs per light year, so 10 ly becomes about 3.07 pc.
     */
    protected static final double kdLightYearsToParsecs = 0.306601;



    //used by determineClippingByCurrentPlanet:
    Vector2D delta = new Vector2D(0.0f, 0.0f);
	
	//class methods
	public static void SetTypeface(Typeface pxTypeface)
	{
		spxTypeface = pxTypeface;
	}
	
	/**
	 * Set the context to be used for creating resources 
	 * such as a label's texture.
	 * 
	 * @param pxContext
	 */
	public static void SetContext( Context pxContext )
	{
	    spxContext = pxContext;
	}
	
	
	
	public SelectableObject( String inName, String inSubName, long hash)
	{
        clippedByPlanet = false;
        dataImage = null;
        secondDataImage = null;
        thumbnail = null;
        
        hasDataImage = false;
        hasThumbnail = false;
		

		screenPosition = new CGPoint(0.0f, 0.0f);
		position = new Vector3D(0, 0, 0);
		
		visible = true;
		isInFront = false;

		
		// A label is made only for named objects. With a null name, GetLabel() returns null.
		if (inName != null)
		{
			name = inName;
			mxLabel = new Label();
		}
		else
		{
			name = null;
			nameTexture = null;
		}
		
		if (inSubName != null)
		{
			subName = inSubName;
		}
		
		mlHash = hash;
		
		AddObjectToHashMap( this );
	}
	

    //small interface functions
	
	public Label GetLabel(){return mxLabel;}
    /**
     * Built lazily on first use. It stays null for unnamed objects.
     */
    public Texture2D GetNameTexture()
    {
        //make name texture on the first call to GetNameTexture()
        if (nameTexture == null)
        {
            MakeNameTexture();
        }
        return nameTexture;
    }
    public String GetName(){return name;}
    public String GetSubName(){return subName;}
    protected void SetSubName( String newSubName ){subName = newSubName;}

    public boolean IsActive(){return true;}

    protected int GetLabelFontSize()
    {
        return 10;
    }

    
    public static SelectableObject GetObjectFromHash(long hash)
    {
        return gpxSelectableObjects.get(hash);
    }
    
    protected static void AddObjectToHashMap(SelectableObject object)
    {
        SelectableObject existingObject = gpxSelectableObjects.get(object.mlHash);
        if (existingObject != null)
        {
            // A duplicate is only logged. The new object still replaces the old one, which can
            // then no longer be found by hash.
            Log.w(TAG, "Duplicate object hash found! " + existingObject.name + ", " + object.name + " (" + object.mlHash + ")");
        }
        gpxSelectableObjects.put(object.mlHash, object);
    }
    
    public static boolean RemoveObjectFromHashMap(SelectableObject object)
    {
        // True only if the hash had an entry. This removes whatever object holds the hash, even
        // one that replaced this object.
        return (gpxSelectableObjects.remove(object.mlHash) != null);
    }
    
    protected void MakeNameTexture()
    {
        if ( name != null )
        {
            // The Paint is shared by every object, so the text size is set again on each call.
            Paint textPaint = PaintFactory.GetPaint();
            textPaint.setTextSize(AndroidUIManager.getActualFontSize(GetLabelFontSize()));
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.LEFT);

            nameTexture = new Texture2D(name, textPaint);
        }
    }
	
	protected void SetNameTexture(Texture2D nameTex)
	{
		assert(nameTex != null);
		
		nameTexture = nameTex;
	}
	
	//drawing functions
	public void Draw(){return;} //don't draw anything by default
	public void OnPrimaryImageTapped(){};
	public void OnSecondaryImageTapped(){};

	
	/**
	 * Creates a textual representation of a distance in the form of a String 
	 * to be shown in the UI.
	 * 
	 * @param inDistance A distance in a supported measurement
	 *                   (from lightyears to kilometers).
	 * @param originalUnits Units the distance inDistance
	 *                      starts off as.
	 * @param convertToUnits Units the distance should be converted to.
	 * @param context A context for getting the desired resources.
	 * 
	 * @return A formatted description of the provided distance in the requested
	 *         units.
	 */
	public String distanceFormatted( float inDistance, 
			                         DistanceUnits originalUnits,
			                         DistanceUnits convertToUnits, 
			                         Context context )
	{
	    String lsDistance;
	    String distanceMeasurement;
	    float distance = inDistance;
	    
	    // An unrecognised target unit gets an empty suffix.
	    switch( convertToUnits )
	    {
	        case LY:
	            distanceMeasurement = context.getString( R.string.ly );
	            break;
	            
	        case Parsec:
	            distanceMeasurement = context.getString( R.string.pc );
	            break;
	            
	        case AU:
	            distanceMeasurement = context.getString( R.string.AU );
	            break;
	            
	        case Miles:
	            distanceMeasurement = context.getString( R.string.mi );
	            break;
	            
	        case KM:
	            distanceMeasurement = context.getString( R.string.km );
	            break;
	            
	        default:
	            distanceMeasurement = "";
	            break;
	    }
        
	    
	    //Convert from original to requested distance units.
	    switch( originalUnits )
        {
            // Only LY to Parsec, AU to Miles or KM, and KM to Miles change the number. Any other
            // pair leaves the value as given while the suffix names the target unit.
            case LY:
                if( convertToUnits == DistanceUnits.Parsec)
                {
                    distance *= SelectableObject.kdLightYearsToParsecs;
                }
                break;
                
            case AU:
                switch( convertToUnits)
                {
                    case Miles:
                        // 1 AU is 1.49597871e8 × 0.6214, about 92,960,000 miles, which then prints
                        // as "92,960,000" after the million check.
                        distance *= SelectableObject.kdAUtoKilometers * 
                                    SelectableObject.kdKilometersToMiles;
                        break;
                    case KM:
                        distance *= SelectableObject.kdAUtoKilometers;
                        break;
                    
                    default:
                        break;
                }
                break;
                
            case KM:
                if( convertToUnits == DistanceUnits.Miles)
                {
                    // Unlike the other conversions, KM to Miles truncates to a whole number: 10 km
                    // gives 6.214, then 6.
                    distance = (int)( distance * SelectableObject.kdKilometersToMiles );
                }
                break;
            
            case Parsec:
                //There are currently no known conversions out of parsecs.
                break;
                
            case Miles:
                //There are currently no known conversions out of miles.
                break;
        }
        
	    //Add 'Billion' or 'Million' textual descriptors if a number is sufficiently large.
        //These extra descriptors are added before any textual representations of measurement.
    	String largeNumberWord = "";
	    // The comparison is strictly greater, so exactly 1,000,000 stays "1,000,000" rather than
	    // "1 Million". 1.496e8 becomes "149.6 Million".
	    if( distance > kfBillion )
	    {
	        distance /= kfBillion;
	        largeNumberWord = context.getString(R.string.Billion) + " ";
	    }
	    else if( distance > kfMillion )
	    {
	        distance /= kfMillion;
	        largeNumberWord = context.getString(R.string.Million) + " ";
	    }

	    //Determine if the number is treated as an integer or a floating point number.
	    //The number is a float point number when it has a large enough decimal point, 
	    //and treated as an integer otherwise.
	    boolean isInteger;
	    
	    int wholeNumber = (int)distance;
	    // One decimal is kept only when the fraction exceeds 0.1. 149.6 prints "149.6", and 5.05
	    // prints "5".
	    if( distance - wholeNumber > 0.1 )
	    {
	        isInteger = false;
	    }
	    else
	    {
	        isInteger = true;
	    }

	    if( isInteger )
	    {
	        // Digits are grouped in threes with a comma in every locale. The "#0.0" branch below
	        // uses the default locale's decimal separator.
	        DecimalFormat     df = new DecimalFormat();
	        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
	        dfs.setGroupingSeparator(',');
	        df.setDecimalFormatSymbols( dfs );

	        String commaString = df.format((int)distance);
	        lsDistance = commaString + " " + largeNumberWord + distanceMeasurement;
	    }
	    else
	    {
	        DecimalFormat df = new DecimalFormat("#0.0");
	        lsDistance = df.format(distance) + " " + largeNumberWord + distanceMeasurement;
	    }
	    
	    return lsDistance;
	}

	protected static class PaintFactory
	{
	    /**
	     * One Paint for all objects. The typeface is read only when it is first created, so a
	     * later SetTypeface does not reach it.
	     */
	    private static Paint paintInstance = null;

	    public static Paint GetPaint()
	    {
	        if(paintInstance == null)
            {
                paintInstance = new Paint();
                paintInstance.setTypeface(spxTypeface);
            }
	        return paintInstance;
	    }
	}

	/**
	 * Needs to be implemented by every subclass of 
	 * SelectableObject.
	 */
	public abstract CGSize makeDataBox(ArrayList<DataDisplay> dataDisplayArray,
            Context context, boolean displayAsParsecs,
            boolean displayKMAsMiles, boolean displayAUasKMorMiles);
	
	/**
	 * Determine the size of a data box.
	 * 
	 * @param dataLines An array of DataDisplay in order to determine
	 *                  the desired data box height and width.
	 * @param headerHeight The height of elements at the start of the data box.
	 * 
	 * @return The correct data box size.
	 */
	public static CGSize determineDataBoxSize( ArrayList<DataDisplay> dataLines, 
			                                  int headerHeight )
	{
		// Width is the widest line. Height is only headerHeight; line heights are not added.
		CGSize pxBoxDimensions = new CGSize(0, headerHeight);
		
		//find the longest / max width of all lines
		for( int i=0; i<dataLines.size(); i++ )
		{
			DataDisplay line = dataLines.get(i);
			
			if (line.width > pxBoxDimensions.width)
			{
				pxBoxDimensions.width = line.width;
			}

		}
		
		return pxBoxDimensions;
	}
	
	/**
	 * Determines if an object is clipped by the current planet.
	 * 
	 * @param planetCircleClipRadius The radius of the planet being clipped.
	 * @param objectPos Position of the object in the view.
	 * @param screenCenter Center of the current program view / screen.
	 * 
	 * @return Whether the object is clipped by the current planet.
	 */
	public boolean determineClippingByCurrentPlanet( int planetCircleClipRadius, 
			                                          Vector2D objectPos,
			                                          Vector2D screenCenter )
	{
		// Reset on every call, so a radius of zero or less always reports not clipped. delta is a
		// reused field, so concurrent calls on one object would share it.
		clippedByPlanet = false;

		if ( planetCircleClipRadius > 0 )
		{
			delta.set( objectPos.x, objectPos.y );
			delta.subtract( screenCenter );
			
			// Strictly inside the radius; a point exactly on the edge is not clipped.
			if( delta.length() < planetCircleClipRadius )
			{
				clippedByPlanet = true;
			}
		}
		return clippedByPlanet;
	}
	
    /**
     * Recreates the name texture if the object has a name.
     */
    public void reCreateTexture()
    {
        if(name != null)
        {
        	MakeNameTexture();
        }
    }
    
    /**
     * Recreates the name textures of all registered selectable objects.
     */
    public static void ReloadAllNameTextures()
    {
        Collection<SelectableObject> lxObjectCollection = gpxSelectableObjects.values();
        
        // Rebuilds the name texture of every registered object that has a name.
        for( SelectableObject lxSelectableObject : lxObjectCollection )
        {
            if( null != lxSelectableObject )
            {
                lxSelectableObject.reCreateTexture();
            }
        }
        
    }
    
    public void updateRaDec( double mst ) {}
    
    public boolean isActiveAtJD(double jd)
    {
    	return true;
    }
    
    public boolean IsVisible(){return visible;}
    public void SetVisible(boolean set){visible = set;}

    public boolean IsTappable(){return mbIsTappable;}
    public void SetTappable(boolean set){mbIsTappable = set;}
    public CGPoint GetScreenPosition(){return screenPosition;}
    public void SetScreenPosition(CGPoint point){screenPosition.set(point);}
    public void SetInFront(boolean set){isInFront = set;}
    public float GetFOVSize(){return 45.0f;}
    public double getRa(){return ra;}
    public double getDec(){return dec;}

    public float calculateEqRadiusInAUFudged()
    {
    	return 0;
    }

    public int getIconResId()
    {
        return 0;
    }

    public float getIconScale()
    {
        return 1;
    }

	public int getType()
	{
		int result = 0;
		// Type codes: Planet 0, Star 1, Constellation 2, Messier 3, Meteorite 5. 4 is not produced
		// here, and any other class also gives 0.
		if(this instanceof Planet) return 0;
		else if (this instanceof Star) result = 1;
		else if (this instanceof Constellation) result = 2;
		else if (this instanceof Messier) result = 3;
		else if (this instanceof Meteorite) result = 5;
		return result;
	}
	
	public Vector3DDouble getDoublePrecisionPosition()
	{
		// This widens the float position. No precision is gained.
		return new Vector3DDouble(position.x, position.y, position.z);
	}

    public long getHash()
    {
        return mlHash;
    }

    /**
     * Check if the object is an object that can be selected.
     *
     * @return true if it is an object that can be selected in the chart.
     */
    @Override
    public boolean isSelectableObject()
    {
        return true;
    }
}
