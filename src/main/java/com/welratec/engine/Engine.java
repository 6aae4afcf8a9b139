package com.welratec.engine;

import android.app.Activity;
import android.content.res.AssetManager;

/**
 * The Java face of the native engine in libscxplat. It is started before StarChartXPlat, so it
 * loads the library itself.
 */
public class Engine
{
	public static native void initialiseTestNoArgs();
	/**
	 * Hands the engine the activity and the assets it reads.
	 */
	public static native void initialise(Activity activity, AssetManager assetManager);
	/**
	 * Called once per frame after loading has finished.
	 */
	public static native void update();
	public static native void shutdown();

	static
	{
		System.loadLibrary("scxplat");
	}
}
