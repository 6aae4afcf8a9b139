package com.welratec.starchart.debug;

import android.graphics.Paint;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector3D;

import java.util.HashMap;

/**
 * A convenience class to display 2 pieces of text in succession (a setting name and the value).
 */
public class DebugTextRenderer
{
	/**
	 * Pre-rendered textures for one row. The value starts as the name texture, and UpdateEntry
	 * replaces it right after the entry is created.
	 */
	private class DebugTextEntry
	{
		private Texture2D mxNameTex;
		private Texture2D mxValueTexture;

		public DebugTextEntry(Texture2D nameTexture)
		{
			mxNameTex = nameTexture;
			mxValueTexture = nameTexture;
		}

		public void UpdateValueTexture(Texture2D tex)
		{
			mxValueTexture = tex;
		}

		public Texture2D GetNameTexture()
		{
			return mxNameTex;
		}

		public Texture2D GetValueTexture()
		{
			return mxValueTexture;
		}


	}

	/**
	 * The most recently constructed renderer. The static update methods write into it and do
	 * nothing while it is null.
	 */
	private static DebugTextRenderer sxInstance = null;

	//
	// Keep a small dictionary of all text entries and their values. Simple K-V.
	// pair.
	private HashMap<String, DebugTextEntry> maxDebugTextEntries;

	private Paint mxPaint;

	//------------------------------------------------------------------------------
	/**
	 * Creates the renderer and registers it as the shared instance used by the
	 * static update methods.
	 */
	public DebugTextRenderer()
	{
		// A second renderer replaces the first as the target of the static updates.
		sxInstance = this;

		mxPaint = new Paint();

		mxPaint.setTextSize(24);
		mxPaint.setAntiAlias(true);
		mxPaint.setTextAlign(Paint.Align.LEFT);

		maxDebugTextEntries = new HashMap<String, DebugTextEntry>();
	}

	// Implement a static/global instance to reference by different classes
	// for updating setting values and their names.

	//------------------------------------------------------------------------------
	public static void UpdateSettingInt(String settingName, int value)
	{
		if (sxInstance != null)
		{
			// Every update builds a new value texture, even when the value has not changed.
			String lsIntValue = Integer.toString(value);
			sxInstance.UpdateEntry(settingName, lsIntValue);
		}
	}

	//------------------------------------------------------------------------------
	public static void UpdateSettingVector3D(String settingName, Vector3D vector)
	{

		if (sxInstance != null)
		{
			// Helper method for making a string out of a Vector3D
			String sX = Float.toString(vector.x);
			// Values are truncated, not rounded. A non-negative value gets a leading space so it
			// lines up with a minus sign: 0.12345679 becomes " 0.1234" and -0.5 stays "-0.5".
			// Scientific notation is cut as well, so 1.2345E-5 shows as "1.2345".
			if (vector.x >= 0)
				sX = " " + sX.substring(0, Math.min(6, sX.length()));
			else
				sX = sX.substring(0, Math.min(7, sX.length()));

			String sY = Float.toString(vector.y);
			if (vector.y >= 0)
				sY = " " + sY.substring(0, Math.min(6, sY.length()));
			else
				sY = sY.substring(0, Math.min(7, sY.length()));

			String sZ = Float.toString(vector.z);
			if (vector.z >= 0)
				sZ = " " + sZ.substring(0, Math.min(6, sZ.length()));
			else
				sZ = sZ.substring(0, Math.min(7, sZ.length()));

			String vecString = "(" + sX + ", " + sY + ", " + sZ + ")";
			sxInstance.UpdateEntry(settingName, vecString);
		}
	}

	//------------------------------------------------------------------------------
	private DebugTextEntry CreateAndAddNewEntry(String settingName)
	{
		// The name texture is rendered once, when the setting name is first seen.
		Texture2D nameTexture = new Texture2D(settingName, mxPaint);

		DebugTextEntry entry = new DebugTextEntry(nameTexture);

		maxDebugTextEntries.put(settingName, entry);

		return entry;
	}

	//------------------------------------------------------------------------------
	private DebugTextEntry GetEntry(String entryName)
	{
		DebugTextEntry entry = maxDebugTextEntries.get(entryName);
		if (entry == null)
		{
			// An unknown name creates an entry, so any new setting name adds a row.
			entry = CreateAndAddNewEntry(entryName);
		}
		return entry;
	}

	//------------------------------------------------------------------------------
	private void UpdateEntry(String entryName, String newValue)
	{
		DebugTextEntry entry = GetEntry(entryName);

		Texture2D valueTexture = new Texture2D(newValue, mxPaint);

		entry.UpdateValueTexture(valueTexture);
	}


	//------------------------------------------------------------------------------
	/**
	 * Renders each TextEntry name & value starting from the drawPoint.
	 *
	 * @param drawPoint The top-left of the text to start rendering from.
	 */
	public void Draw(CGPoint drawPoint)
	{
		Bliss.glColor4f(1, 1, 1, 1f); // Appropriate colour setting for textures
		// HashMap iteration order is not insertion order, so rows can reorder as entries are
		// added. The caller's point is left below the last row.
		for (String key : maxDebugTextEntries.keySet())
		{
			DebugTextEntry entry = maxDebugTextEntries.get(key);

			entry.GetNameTexture().drawFromPoint(drawPoint);

			// Increment by the width of the name texture. Remember,
			// that the point is the top left of the texture :D
			drawPoint.x += entry.GetNameTexture().width;

			entry.GetValueTexture().drawFromPoint(drawPoint);

			// Decrement by the width of the name texture again.
			// This keeps the setting names and the values lining up nicely,
			// but being able to be drawn in adjacent columns.
			drawPoint.x -= entry.GetNameTexture().width;

			// Decrement DOWN so that the text goes in line by line
			drawPoint.y -= entry.GetNameTexture().height;
		}
	}

}
