/*
 * A command that switches the app to a given state, optionally carrying a file hash.
 */
package com.welratec.starchart.ui.mainmenu;

import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class ChangeAppStateCommand extends CommandStructWrapper {
	
	AppStateInterface.AppState meNewAppState;
	/**
	 * Stays 0 when the one-argument constructor is used.
	 */
	long miHash = 0;
	
	public ChangeAppStateCommand(AppStateInterface.AppState newAppState) {
		super(CommandID.CustomCommand);
		meNewAppState = newAppState;
	}
	
	public ChangeAppStateCommand(AppStateInterface.AppState newAppState, long fileHash) {
		super(CommandID.CustomCommand);
		meNewAppState = newAppState;
		miHash = fileHash;
	}
	
	public void DoCustomCommand() {
		// The true is passed on unchanged in every case.
		AppStateInterface.SetAppState(meNewAppState, miHash, true);
	}

}
