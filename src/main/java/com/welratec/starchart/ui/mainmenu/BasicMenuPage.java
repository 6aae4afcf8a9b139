package com.welratec.starchart.ui.mainmenu;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

/**
 * An empty MenuPage class with a reference to an activity.
 * @note	This user shouldn't be instantiating this class.
 */
public abstract class BasicMenuPage implements IMenuPage {
	
	/**
	 * Set when opened from a parent and cleared on back or close. Null marks the root.
	 */
	private IMenuPage mpxParentMenu = null;
	protected IMenuPage mpxChildMenuOpened = null;
	
	protected Activity mpxActivity;
	
	public BasicMenuPage(Activity pxActivity) {
		mpxActivity = pxActivity;
	}

	public void OnOpenFromParentMenu(IMenuPage pMenuFrom) {
		mpxParentMenu = pMenuFrom;
		mpxChildMenuOpened = null;
		OnOpenView();
	}
	
	public void OnReturnFromChildMenu(IMenuPage pMenuFrom) {
		// Requires an open child, otherwise this dereferences null. Reopening with the same parent
		// also clears the child reference.
		mpxChildMenuOpened.OnClosed();
		OnOpenFromParentMenu(mpxParentMenu);
	}

	public void OnBackPressed() {
		
		final String TAG = "BasicMenuPage";
		
		Log.d(TAG, "pressed back button.");
		
		// Pass the Back Press to the child menu.
		if (mpxChildMenuOpened != null) {
			Log.d(TAG, "pressed back button, passing it onto child menu...");
			mpxChildMenuOpened.OnBackPressed();
		}
		// Or, if no child menu, tell the parent menu that we're going back..
		else if (mpxParentMenu != null) {
			Log.d(TAG, "pressed back button, passing it onto child menu...");
			mpxParentMenu.OnReturnFromChildMenu(this);
			// Cleared after notifying, so later back presses and CloseAllMenus no longer route
			// upward.
			mpxParentMenu = null;
		}
	}

	public void OnClosed() {
		
		// Pass on the OnClosed to the child menu.
		if (mpxChildMenuOpened != null) {
			
			final String TAG = "BasicMenuPage";
			
			Log.d(TAG, "OnClosed, passing it onto child menu...");
			mpxChildMenuOpened.OnClosed();
			mpxChildMenuOpened = null;
		}
		
		// Children are closed before this page's own view.
		mpxParentMenu = null;
		
		OnCloseView();
	}

	public void onConfigurationChanged(Configuration pxConfig) {
		
		// Pass on to any child menus.
		if (mpxChildMenuOpened != null) {
			mpxChildMenuOpened.onConfigurationChanged(pxConfig);
		}
	}
	
	protected void OpenChildMenu(IMenuPage pChildMenu) {
		mpxChildMenuOpened = pChildMenu;
		mpxChildMenuOpened.OnOpenFromParentMenu(this);
	}

	/**
	 * Closes every parent menu all the way up to the root.
	 */
	public void CloseAllMenus() {
		// Walks up to the root and closes it. The root's OnClosed then cascades down through the
		// open children.
		if (mpxParentMenu == null) {
			OnClosed();
		} else {
			mpxParentMenu.CloseAllMenus();
		}
	}
	
	public boolean ShouldRetain() {
		return false;	// This class doesn't need to be retained.
	}
	
	protected abstract void OnOpenView();
	protected abstract void OnCloseView();

}
