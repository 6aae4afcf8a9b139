package com.welratec.starchart;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The cities the location page can be set to, read from res/raw/cities.csv. After a header line,
 * each line is "city,country,latitude,longitude", in degrees with north and east positive. A city
 * is named "city, country".
 */
public class GPSNodes
{
	private static final String TAG = "GPSNodes";

	private ArrayList<String> maxCityNames = new ArrayList<String>();
	private HashMap<String, float[]> mxCoordinates = new HashMap<String, float[]>();

	/**
	 * With bSortByName the names are listed alphabetically, otherwise in the file's order, which
	 * groups them by region.
	 */
	public GPSNodes(boolean bSortByName)
	{
		Load();

		if (bSortByName)
		{
			Collections.sort(maxCityNames);
		}
	}

	private void Load()
	{
		try
		{
			BufferedReader xReader = new BufferedReader(new InputStreamReader(
					StarChartBase.getContext().getResources().openRawResource(com.welratec.starchartgt.R.raw.cities),
					"UTF-8"));
			try
			{
				// The first line names the columns.
				String sLine = xReader.readLine();

				while ((sLine = xReader.readLine()) != null)
				{
					String[] asFields = sLine.split(",");
					if (asFields.length != 4)
					{
						continue;
					}

					String sName = asFields[0].trim() + ", " + asFields[1].trim();
					float fLatitude = Float.parseFloat(asFields[2].trim());
					float fLongitude = Float.parseFloat(asFields[3].trim());

					maxCityNames.add(sName);
					mxCoordinates.put(sName, new float[] { fLatitude, fLongitude });
				}
			}
			finally
			{
				xReader.close();
			}
		}
		catch (IOException e)
		{
			Log.e(TAG, "could not read the city list", e);
		}
	}

	public ArrayList<String> getCityNames()
	{
		return maxCityNames;
	}

	/**
	 * sCity must be one of getCityNames().
	 */
	public float getLatitude(String sCity)
	{
		return mxCoordinates.get(sCity)[0];
	}

	public float getLongitude(String sCity)
	{
		return mxCoordinates.get(sCity)[1];
	}
}
