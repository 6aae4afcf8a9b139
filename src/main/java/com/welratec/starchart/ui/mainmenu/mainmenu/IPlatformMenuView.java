/*
 * Lets the main menu controller open, close, query and offset the menu list the same way on each
 * platform implementation.
 */
package com.welratec.starchart.ui.mainmenu.mainmenu;

import android.widget.ExpandableListView;

import com.welratec.starchart.ui.mainmenu.MainMenuViewController;

public interface IPlatformMenuView
{
	void Initialise(MainMenuViewController pxViewController);
	
	ExpandableListView GetListView();

	void Open();
	void Close();
	
	boolean IsOpen();

	void RefreshTopMargin(int newTopMargin);
}
