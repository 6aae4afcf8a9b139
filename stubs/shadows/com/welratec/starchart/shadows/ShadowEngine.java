package com.welratec.starchart.shadows;

import android.app.Activity;
import android.content.res.AssetManager;

import com.welratec.engine.Engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: Engine keeps the activity and assets it is started
 * with. This stand-in reads no assets and has nothing to update.
 */
@Implements(Engine.class)
public class ShadowEngine
{
	public static Activity sxActivity = null;
	public static AssetManager sxAssetManager = null;

	public static void reset()
	{
		sxActivity = null;
		sxAssetManager = null;
	}

	/** No library to load. */
	@Implementation
	protected static void __staticInitializer__()
	{
	}

	@Implementation
	protected static void initialiseTestNoArgs()
	{
	}

	@Implementation
	protected static void initialise(Activity activity, AssetManager assetManager)
	{
		sxActivity = activity;
		sxAssetManager = assetManager;
	}

	@Implementation
	protected static void update()
	{
	}

	@Implementation
	protected static void shutdown()
	{
		sxActivity = null;
		sxAssetManager = null;
	}
}
