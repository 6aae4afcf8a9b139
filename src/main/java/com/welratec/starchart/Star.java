/*
 * Models one catalogued star as a selectable sky object. The constructor stores the catalogue
 * identifiers, the magnitude and the spectrum, then converts the supplied position into a y-up
 * vector. From that vector it derives right ascension, declination and apparent magnitude. Colour
 * and spectral index are looked up in StarColorDictionary by the spectrum string. makeDataBox
 * turns the values into ordered, positioned DataDisplay lines, and retrieveBayerFlamsteed builds a
 * readable designation from the packed bayerFlamsteed code using maps the caller supplies.
 */
package com.welratec.starchart;

import android.content.Context;

import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.starchart.components2.stars.StarColorDictionary;
import com.welratec.starchart.ui.AndroidUIManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;

public class Star extends SelectableObject
{
    /////    STATIC VARIABLES ////////////////////////////////////////////////////////////
    
    public static float pixelsFromTouch = 0;

    private static float brightestStar = 0;
    private static float dimmestStar = 0;
    
    public static final int kLabelFontSize = 8;
    public static final float DIMMEST_STAR = 10.0f;
    public static final float BRIGHTEST_STAR = 15.0f;

    
    public int Hip;
    public int HD;
    
    public String Gliese;
    
    public String bayerFlamsteed;
    
    public float AbsMag; // Absolute Magnitude
    public float appMag; // Apparent magnitude
    public String Spectrum;
    
    private StarCell starCell;
    int StarID;
    
	/**
	 * Sentinel that convert returns when parsing fails, and callers test it by identity. Because
	 * it is created with new, it is never the same object as a parsed zero, so the digit 0 still
	 * counts as a number.
	 */
	public static final Integer NOT_AN_INTEGER = new Integer(0);

    @Override
    protected int GetLabelFontSize()
    {
        return kLabelFontSize;
    }
    
	public boolean HasName()
	{
		// Only null counts as having no name, so an empty name still becomes the data box title.
		return GetName() != null;
	}
	
	public Star (int inStarID, int inHip, int inHD, int inHR, String inGliese, String inBayerFlamsteed, String inName,
	                float inAbsMag, String inSpectrum, float inPositionX, float inPositionY, float inPositionZ, long hash)
	{
		super(inName, null, hash);

		StarID = inStarID;
		Hip = inHip;
        HD = inHD;
		Gliese = inGliese;
		bayerFlamsteed = inBayerFlamsteed;
		AbsMag = inAbsMag;		
		Spectrum = inSpectrum;
		// Position must be assigned before the next three calls, because ra, dec and appMag are
		// all derived from it. The axes are reordered and two are negated, so input (1, 2, 3)
		// becomes (-1, 3, -2).
		position = new Vector3D(-inPositionX, inPositionZ, -inPositionY); // Swaps y & z to put y up
		ra = calculateRa();
		dec = calculateDec();
		appMag = apparentMagnitude();
		hasThumbnail = false;
		hasDataImage = false;
	}
	
	public Color3D GetColor()
	{
		return StarColorDictionary.GetColor(Spectrum);
	}
    
	public int GetSpectralIndex()
	{
		return StarColorDictionary.GetSpectralIndex(Spectrum);
	}
    
	//-----------------------------------------------------------------------------
	//
	//	brightestStar (static)
	//
	//-----------------------------------------------------------------------------
	public static float brightestStar()
	{
		return brightestStar;
	}

	//-----------------------------------------------------------------------------
	//
	//	dimmestStar (static)
	//
	//-----------------------------------------------------------------------------
	public static float dimmestStar()
	{
		return dimmestStar;
	}

	
	//-----------------------------------------------------------------------------
	/**	
	 * Returns the distance to Earth in Parsecs.
	 */
	private float CalculateDistanceInParsecs()
	{
		// The vector length is used as the distance, which holds only if the coordinates are in
		// parsecs with Earth at the origin.
		return position.length(); // using parsecs, which conveniently means position = distance from Earth
	}
	
	//-----------------------------------------------------------------------------
	//
	//	apparentMagnitude
	//
	//-----------------------------------------------------------------------------
	public float apparentMagnitude()
	{
		// This is the distance modulus. At 10 parsecs log10 gives 1 and the result equals AbsMag;
		// at 100 parsecs it is AbsMag + 5.
		return (float)(AbsMag + 5.0 * (Math.log10(CalculateDistanceInParsecs()) - 1.0));
	}
	
	/**	 
	 *	Returns true if +ID+ matches our starID.
	 */
	public boolean matchesStarID(int ID)
	{
		return  StarID == ID;
	}
    
	
	//-----------------------------------------------------------------------------
	//
	//	calculateDec
	//
	//-----------------------------------------------------------------------------
	private float calculateDec()
	{
        float p = position.length();
		// Angle from the up (y) axis, and declination is 90 minus it. A star on +y gives
		// declination 90, one in the x-z plane gives 0, and one on -y gives -90.
		float theta = (float) Math.acos(position.y / p);
		return (float) -(Math.toDegrees(theta) - 90);
	}

    
	//-----------------------------------------------------------------------------
	//
	//	calculateRa
	//
	//-----------------------------------------------------------------------------
	private float calculateRa()
	{
        double phi;
		// Angle of the position projected onto the x-z plane. atan alone covers only half the
		// circle, so x < 0 adds pi, and x = 0 is handled separately to avoid dividing by zero.
		if (position.x < 0)
			phi = Math.atan(position.z/position.x) + Math.PI;
		else if (position.x > 0)
			phi = Math.atan(position.z/position.x);
		else if (position.z > 0)
			phi = Math.PI/2;
		else
			phi = -Math.PI/2;
		float phiDegrees = (float)Math.toDegrees(phi);
		if (phiDegrees < 0)
			phiDegrees += 360;
		// we want to to add 180 degrees (half a circle) to the ra so that :
		//	- 0_hr is at 0_deg
		//	- 12_hr is at 180_deg
		phiDegrees += 180;
		if (phiDegrees > 360)
			phiDegrees -= 360;
		return phiDegrees;
	}

    
	//-----------------------------------------------------------------------------
	//
	//	makeDataBox
	//
	//-----------------------------------------------------------------------------
	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context context, boolean displayAsParsecs, boolean displayKMAsMiles, boolean displayAUasKMorMiles)
	{
		 // Each body line advances y by one lineHeight before it is added. Since y starts one step
		 // in, the first body line sits two steps from the origin, while title lines use
		 // titlePosition instead.
		 int lineHeight = (int)-AndroidUIManager.getActualFontSize(22);
		 int y=lineHeight;
		 boolean noTitleYet = true;
		
		// Title (name)
		Vector2D titlePosition = new Vector2D(0.0f, -AndroidUIManager.getActualFontSize(10));
		
		if (HasName())
		{
			noTitleYet = false;
			DataDisplay nameLine = new DataDisplay(GetName(),titlePosition, spxTypeface);
			nameLine.lineType = DataDisplay.LineType.TITLE;
			dataLines.add(nameLine);
		}
		
		// Hipparcos id
		if (Hip != 0)
		{
			String hip = Integer.toString(Hip);
			// Without a name, the Hipparcos number takes the title slot instead of a body line.
			if (noTitleYet)
			{
				DataDisplay hipLine = new DataDisplay("Hip", hip, titlePosition, spxTypeface);
				hipLine.lineType = DataDisplay.LineType.TITLE;
				dataLines.add(hipLine);
			}
			else
			{
				y+=lineHeight;
				dataLines.add(new DataDisplay("Hip", hip, new Vector2D(0.0f, y), spxTypeface));
			}
		}
		
		
		// Henry Draper id
		if (HD != 0)
		{
			String hd = Integer.toString(HD);
			y+=lineHeight;
			dataLines.add(new DataDisplay("HD", hd, new Vector2D(0.0f, y), spxTypeface));
		}
		
		// Gliese id
		if (Gliese != null && !Gliese.isEmpty())
		{
			y+=lineHeight;
			dataLines.add(new DataDisplay("Gliese:", Gliese, new Vector2D(0.0f, y), spxTypeface));
		}
		
		// Distance, then Spectral Class, then Absolute Magnitude, then Apparent Magnitude, then RA, then Dec, then Az, then El
		
		// Distance (parsecs to light years)
		float distanceLightYears = CalculateDistanceInParsecs() * 3.26156f;
		DistanceUnits showUnits;
		if (displayAsParsecs)
		{
			showUnits = DistanceUnits.Parsec;
		}
		else
		{
			showUnits = DistanceUnits.LY;
		}
		
		String distanceStr = distanceFormatted (distanceLightYears, DistanceUnits.LY, showUnits, context);
		y+=lineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Distance), distanceStr, new Vector2D(0.0f, y), spxTypeface));
		
		// Spectral Class
		y+=lineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Spectral_Class), Spectrum, new Vector2D(0.0f, y), spxTypeface));

		
		// Magnitude
		DecimalFormat df = new DecimalFormat("#0.0");
		String absMagStr = df.format(AbsMag);
		String appMagStr = df.format(apparentMagnitude());

		y+=lineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Absolute_Magnitude), absMagStr, new Vector2D(0.0f, y), spxTypeface));
		y+=lineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Apparent_Magnitude), appMagStr, new Vector2D(0.0f, y), spxTypeface));
		
		// RA + Dec
		Vector2D lvRaDec = new Vector2D(ra, dec);
		String raStr = Coordinates.degreesDecimalToHMS(lvRaDec.x);
		String decStr = Coordinates.degreesDecimalToD_arcM_arcS(lvRaDec.y);
		
		y+=lineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Right_Ascension), raStr, new Vector2D(0.0f, y), spxTypeface));
		y+=lineHeight;
		dataLines.add(new DataDisplay(context.getString(R.string.Declination), decStr, new Vector2D(0.0f, y), spxTypeface));
		
		// Azimuth + Altitude - these are blank at this stage
		// Altitude = Elevation / altitude, or how high it is above the horizon (0 to 90 degrees)
		// Azimuth = compass direction (either east from north, 0 to 360 degreees, or west from south, -180 to +180)
		y += lineHeight;
		// Azimuth and altitude are added with no value and tagged by lineType so that they can be
		// identified and filled in later.
		DataDisplay azimuth = new DataDisplay(context.getString(R.string.Azimuth), null, new Vector2D(0.0f, y), spxTypeface);
		azimuth.lineType = DataDisplay.LineType.AZIMUTH;
		dataLines.add(azimuth);
		
		y += lineHeight;
        DataDisplay altitude = new DataDisplay(context.getString(R.string.Altitude), null, new Vector2D(0.0f, y), spxTypeface);
        altitude.lineType = DataDisplay.LineType.ALTITUDE;
		dataLines.add(altitude);
		
		// The final height is recomputed from the number of lines actually added, so it includes
		// the title and excludes any optional lines that were skipped.
		y = (dataLines.size()) * lineHeight;

		return determineDataBoxSize(dataLines, y);
	}

	/**
	 * Leading digits are collected into numbers, later digits are dropped, and the remaining
	 * letters are split by their length. For example, "21 Tau" yields numbers "21" and letters
	 * "Tau". With no Greek part, the result is "21 " followed by the constellation map's value for
	 * "Tau". If bayerFlamsteed is null, the method returns null.
	 */
	public String retrieveBayerFlamsteed(Map<String, String> greekAlphabet, Map<String, String> constellationNames)
	{
		String numbers = "";
		
		String lsBayerFlamsteed = null;
		if (bayerFlamsteed != null)
		{
			String remaining = bayerFlamsteed;
			String s;
			int length = remaining.length();
			
			int location = 0;
			// Minus 1 because we always leave the last character.
			for (int i = 0; i < length - 1; i++)
			{
				s = remaining.substring(location,location + 1);
				Integer result = convert(s);
				if ((!s.equals("") && result != NOT_AN_INTEGER) || s == "0")
				{
					if (location > 0)
					{
						String before = remaining.substring(0, location);
						String after = remaining.substring(location+1);
						remaining = before+after;
					}
					else
					{
						numbers += remaining.substring(0,1);
						remaining = remaining.substring(location+1);
					}
				}
				else
				{
					location += 1;
				}
			}
			
			String letters = removeSpaces(remaining);
			
			
			String letterStr = null;
			String name = null;
			
			// Six letters split into a three-letter Greek abbreviation and a constellation. Fewer
			// than five letters are treated as a constellation only, taken from the first three.
			// Other lengths split after two letters.
			if (letters.length() == 6)
			{
				letterStr = letters.substring(0, 3);
				name = letters.substring(3);
			}
			else if (letters.length() < 5)
			{
				name = letters.substring(0, 3);
			}
			else
			{
				letterStr = letters.substring(0, 2);
				name = letters.substring(2);
			}
					
			
			String lsGreekLetter;
			if (letterStr != null)
			{
				// An abbreviation missing from greekAlphabet is shown unchanged. With no letter
				// part, the collected digits are shown instead, and they are empty if there were
				// none.
				lsGreekLetter = greekAlphabet.get(letterStr);
				
				if (lsGreekLetter == null)
					lsGreekLetter = letterStr;
			}
			else
				lsGreekLetter = numbers;
				
			
			String lsConstellation;
			if (name != null)
				lsConstellation = constellationNames.get(name);
			else
				lsConstellation = null;
		
			lsBayerFlamsteed = lsGreekLetter + " " + lsConstellation;
		}
		
		return lsBayerFlamsteed;
	}
	
	/**
	 * Returns the parsed value, or the shared NOT_AN_INTEGER instance when the text is not an integer.
	 */
	private static Integer convert(String text) 
	{  
	   Integer result = null;
	   try 
	   {  
	      result = Integer.valueOf(text);  
	   }
	   catch (NumberFormatException e) 
	   {  
	      result = NOT_AN_INTEGER;  
	   }  
	   return result;  
	}  

	public int getID() {
		return StarID;
	}
	
	private static String removeSpaces(String s) {
	  // Splits on spaces only, so tabs and other whitespace are kept.
	  StringTokenizer st = new StringTokenizer(s," ",false);
	  String t="";
	  while (st.hasMoreElements())
		  t += st.nextElement();
	  return t;
	}

	public StarCell getStarCell()
	{
		return starCell;
	}

	public void setStarCell(StarCell starCell)
	{
		this.starCell = starCell;
	}

    @Override
    public float GetFOVSize()
    {
        return 4.0f;
    }

    
    //-----------------------------------------------------------------------------
    //
    //	getIconResId
    //
    //-----------------------------------------------------------------------------
    @Override
    public int getIconResId()
    {
        return R.raw.star;
    }

    
}
