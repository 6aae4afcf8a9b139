package com.welratec.starchart.ui.mainmenu;

import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;
import com.welratec.starchart.xplat.ToursInterface;

/**
 * Starts the named tour in the engine when the dispatcher runs it on the GL thread.
 */
public class TourCommand extends CommandStructWrapper {

	private String msTourName;

	public TourCommand(String sTourName) {
		super(CommandID.CustomCommand);
		msTourName = sTourName;
	}

	@Override
	public void DoCustomCommand() {
		ToursInterface.DoTour(msTourName);
	}
}
