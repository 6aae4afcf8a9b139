package com.welratec.starchart.xplat.input;

/**
 * The platform's user interface as the native engine sees it: the screen size it projects onto,
 * and the pages it asks the platform to open.
 */
public interface IPlatformUIManager
{
	public float GetScreenWidth();
	public float GetScreenHeight();

	/**
	 * Called when the app state becomes Location_Menu.
	 */
	public void OpenLocationMenu();
}
