/*
 * Converts AppState to and from the native int state, passing the hash and cross-fade flag through
 * unchanged.
 */
package com.welratec.starchart.xplat;

public class AppStateInterface 
{
	public static enum AppState
	{
		Home,
		Flying,
		Explore3D,
		TourMode,
		Location_Menu
	}
	
	public static AppState GetAppState()
	{
		int i = GetCppAppState();
		// The native int indexes values() directly, so any value outside 0 to 4 throws.
		return AppState.values()[i];
	}
	
	public static void SetAppState(AppState state, long hash, boolean permitCrossFade)
	{
		// These explicit numbers equal the enum ordinals that GetAppState relies on, so the enum
		// order and these cases must change together.
		switch(state)
		{
		case Home:
			SetCppAppState(0, hash, permitCrossFade);
			break;
		case Flying:
			SetCppAppState(1, hash, permitCrossFade);
			break;
		case Explore3D:
			SetCppAppState(2, hash, permitCrossFade);
			break;
		case TourMode:
			SetCppAppState(3, hash, permitCrossFade);
			break;
		case Location_Menu:
			SetCppAppState(4, hash, permitCrossFade);
			break;
		}
	}

	private static native int GetCppAppState();
	private static native void SetCppAppState(int state, long hash, boolean permitCrossFade);

}
