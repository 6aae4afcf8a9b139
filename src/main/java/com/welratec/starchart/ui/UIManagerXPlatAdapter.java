package com.welratec.starchart.ui;

import com.welratec.android.opengl.CGRect;
import com.welratec.starchart.xplat.input.IPlatformUIManager;

/**
 * The native engine's view of the Android UI. It is handed to the engine at launch, before the
 * AndroidUIManager exists, and passes the engine's up-calls on to that manager once SetUIManager
 * has attached it.
 */
public class UIManagerXPlatAdapter implements IPlatformUIManager
{
	private CGRect mxScreenRect;
	private AndroidUIManager mpxUIManager = null;

	public UIManagerXPlatAdapter(CGRect screenRect)
	{
		mxScreenRect = screenRect;
	}

	public void SetUIManager(AndroidUIManager uiManager)
	{
		mpxUIManager = uiManager;
	}

	@Override
	public float GetScreenWidth()
	{
		return mxScreenRect.size.width;
	}

	@Override
	public float GetScreenHeight()
	{
		return mxScreenRect.size.height;
	}

	/**
	 * Dropped while no UI manager is attached, since there is no page to open yet.
	 */
	@Override
	public void OpenLocationMenu()
	{
		if (mpxUIManager != null)
		{
			AndroidUIManager.OpenLocationMenu();
		}
	}
}
