/*
 * Forwards menu requests to a MainMenuController by wrapping each call in a Runnable posted to the
 * given Handler. The posting method returns at once, and the controller method runs later on that
 * Handler's looper thread, in the order the calls were posted. IsMenuOpen and IsMainMenuOpen are
 * the exceptions: they call the controller directly on the caller's thread.
 */
package com.welratec.starchart.ui.mainmenu;

import android.content.res.Configuration;
import android.os.Handler;

/*
 * The Main Menu View Controller has to operate on a separate thread to the MainController which directly receives input. Thus, most functions
 * are marshalled on to the Main Menu Controller's thread.
 */ 

public class MainMenuThreadManager
{
	MainMenuController mpxMainMenuController;
	
	/**
	 * Its looper decides which thread every posted controller call runs on.
	 */
	Handler mpxHandler;
	
	public MainMenuThreadManager(MainMenuController pxMainMenuController, Handler pxHandler)
	{
		mpxMainMenuController = pxMainMenuController;
		mpxHandler = pxHandler;
	}
	
	public void OnBackPressed()
	{
		mpxHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
    			mpxMainMenuController.OnBackPressed();
            }
        });
	}
	
	public void OpenMenu()
	{
		mpxHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
    			mpxMainMenuController.OpenMenu();
            }
        });
	}
	
	/**
	 * Parameters are final so the anonymous Runnable can capture them for the deferred call.
	 */
	public void OpenPage(final MainMenuCategoryEnum mainCat, final MainMenuSubCategoryEnum subCat)
	{
		mpxHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
    			mpxMainMenuController.OpenPage(mainCat, subCat);
            }
        });
	}
	
	/**
	 * Forwards to the controller's OnClosed.
	 */
	public void CloseAllMenus()
	{
		mpxHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
    			mpxMainMenuController.OnClosed();
            }
        });
	}
	
	/**
	 * Not posted, because the answer is needed at once, so it can reflect state from before calls
	 * still waiting in the Handler's queue have run.
	 */
	public boolean IsMenuOpen()
	{
		return mpxMainMenuController.IsOpen();
	}
	
	public boolean IsMainMenuOpen()
	{
		return mpxMainMenuController.IsMainMenuOpen();
	}

	public void onConfigurationChanged(final Configuration inConfig)
	{
		mpxHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mpxMainMenuController.onConfigurationChanged(inConfig);
			}
		});
	}
	
	public void RefreshList()
	{
		mpxHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mpxMainMenuController.RefreshList();
			}
		});
	}
}
