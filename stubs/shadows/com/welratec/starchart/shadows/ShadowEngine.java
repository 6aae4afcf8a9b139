package com.welratec.starchart.shadows;

import android.app.Activity;
import android.content.res.AssetManager;

import com.welratec.engine.Engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: Engine. This stand-in reads no assets and has
 * nothing to start, update or shut down.
 */
@Implements(Engine.class)
public class ShadowEngine
{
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
	}

	@Implementation
	protected static void update()
	{
	}

	@Implementation
	protected static void shutdown()
	{
	}
}
