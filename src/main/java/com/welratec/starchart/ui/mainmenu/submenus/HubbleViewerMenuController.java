package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;

import com.welratec.starchart.StarChartRenderer;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

/**
 * A page with no view: opening it closes the menus and, on the GL thread, activates the
 * renderer's Hubble photo viewer, which then takes over drawing and taps.
 */
public class HubbleViewerMenuController extends CommandMenuAdapter {

	public HubbleViewerMenuController(Activity pxActivity, UICommandDispatcher xDispatcher) {
		super(pxActivity, xDispatcher, new CommandStructWrapper(CommandID.CustomCommand) {
			@Override
			public void DoCustomCommand() {
				StarChartRenderer.GetInstance().mpxHubblePhotoViewer.IsActive = true;
			}
		});
	}
}
