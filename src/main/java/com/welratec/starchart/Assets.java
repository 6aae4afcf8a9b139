package com.welratec.starchart;

import android.graphics.Paint;

import com.welratec.android.opengl.Texture2D;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared textures found by resource id: images (raw or drawable resources) and text labels (string
 * resources drawn with a Paint). Adding only registers an id; load() makes the textures of all
 * registered ids, and getImage() makes any it is asked for that is not made yet.
 */
public class Assets
{
	private static Assets spxInstance = null;

	private HashMap<Integer, Texture2D> mxTextures = new HashMap<Integer, Texture2D>();

	/**
	 * Paint of each text label, by string id.
	 */
	private HashMap<Integer, Paint> mxTextPaints = new HashMap<Integer, Paint>();

	private float mfTextScale = 1.0f;

	public static Assets GetInstance()
	{
		return spxInstance;
	}

	public Assets()
	{
		spxInstance = this;
	}

	public void add(int resID)
	{
		if (!mxTextures.containsKey(resID))
		{
			mxTextures.put(resID, null);
		}
	}

	/**
	 * A new paint replaces the label's earlier texture.
	 */
	public void add(int stringResID, Paint paint)
	{
		mxTextPaints.put(stringResID, paint);
		mxTextures.put(stringResID, null);
	}

	public void load()
	{
		for (Map.Entry<Integer, Texture2D> entry : mxTextures.entrySet())
		{
			if (entry.getValue() == null)
			{
				entry.setValue(create(entry.getKey()));
			}
		}
	}

	public Texture2D getImage(int resID)
	{
		Texture2D texture = mxTextures.get(resID);
		if (texture == null)
		{
			texture = create(resID);
			mxTextures.put(resID, texture);
		}
		return texture;
	}

	/**
	 * Remakes every text label with its paint's text size times the scale.
	 */
	public void reloadText(float scale)
	{
		mfTextScale = scale;
		for (Integer id : mxTextPaints.keySet())
		{
			mxTextures.put(id, create(id));
		}
	}

	private Texture2D create(int resID)
	{
		Paint paint = mxTextPaints.get(resID);
		if (paint == null)
		{
			return new Texture2D(resID);
		}

		Paint scaledPaint = new Paint(paint);
		scaledPaint.setTextSize(paint.getTextSize() * mfTextScale);
		return new Texture2D(StarChartBase.getContext().getString(resID), scaledPaint);
	}
}
