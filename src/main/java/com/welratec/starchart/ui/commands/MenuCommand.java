/*
 * A command that, when run, asks the UI manager to open one menu category and subcategory.
 */
package com.welratec.starchart.ui.commands;

import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class MenuCommand extends CommandStructWrapper {
	
	AndroidUIManager mxUIManager;
	MainMenuCategoryEnum meMainCat;
	MainMenuSubCategoryEnum meSubCat;
	
	public MenuCommand(AndroidUIManager xUIManager, MainMenuCategoryEnum eMainCat, MainMenuSubCategoryEnum eSubCat) {
		super(CommandID.CustomCommand);
		mxUIManager = xUIManager;
		meMainCat = eMainCat;
		meSubCat = eSubCat;
	}
	
	public void DoCustomCommand() {
		// Sends the pair stored at construction to OnOptionMenuSelected.
		mxUIManager.OnOptionMenuSelected(meMainCat, meSubCat);
	}

}
