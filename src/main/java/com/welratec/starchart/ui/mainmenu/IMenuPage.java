package com.welratec.starchart.ui.mainmenu;

import android.content.res.Configuration;

public interface IMenuPage {
	
	/**
	 * pParentMenu is null for a root page, as MainMenuController passes.
	 */
	public void OnOpenFromParentMenu(IMenuPage pParentMenu);
	
	/**
	 * ... Then everything in that menu closed and we're back in this one.
	 * @param pMenuFrom		The menu we were in before we came back to this one.
	 */
	public void OnReturnFromChildMenu(IMenuPage pMenuFrom);
	public void OnBackPressed();
	public void OnClosed();
	public void onConfigurationChanged(Configuration pxConfig);
	
	/**
	 * Closes every parent menu all the way up to the root.
	 */
	public void CloseAllMenus();
	
	/**
	 * MainMenuController does not remember retained pages as the opened page.
	 */
	public boolean ShouldRetain();

}
