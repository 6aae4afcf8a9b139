package com.welratec.android.opengl;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * Small numeric helpers and the reader of key/value XML resources.
 */
public class Extensions
{
	public static float clamp(float value, float min, float max)
	{
		return Math.max(min, Math.min(max, value));
	}

	public static double clamp(double value, double min, double max)
	{
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Linear blend: t = 0 gives from, t = 1 gives to.
	 */
	public static float lerp2D(float t, float from, float to)
	{
		return from + (to - from) * t;
	}

	/**
	 * Blend that eases in and out: mu = 0 gives from, 0.5 the midpoint, 1 gives to.
	 */
	public static float cosineInterpolate2D(float mu, float from, float to)
	{
		float mu2 = (float) (1 - Math.cos(mu * Math.PI)) / 2;
		return from * (1 - mu2) + to * mu2;
	}

	/**
	 * Reads an XML resource of the form &lt;map&gt;&lt;entry key="K"&gt;V&lt;/entry&gt;...&lt;/map&gt;
	 * into a map from K to V. An entry without text maps to "". A broken file gives the entries read
	 * before the fault.
	 */
	public static HashMap<String, String> mapFromFile(int xmlResourceId, Context context)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		XmlResourceParser parser = context.getResources().getXml(xmlResourceId);
		try
		{
			String key = null;
			StringBuilder value = new StringBuilder();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG && "entry".equals(parser.getName()))
				{
					key = parser.getAttributeValue(null, "key");
					value.setLength(0);
				}
				else if (event == XmlPullParser.TEXT && key != null)
				{
					value.append(parser.getText());
				}
				else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName()) && key != null)
				{
					map.put(key, value.toString());
					key = null;
				}
			}
		}
		catch (Exception e)
		{
			Log.e("Android OpenGL", "Could not read map resource " + xmlResourceId + ": " + e.getMessage());
		}
		finally
		{
			parser.close();
		}
		return map;
	}
}
