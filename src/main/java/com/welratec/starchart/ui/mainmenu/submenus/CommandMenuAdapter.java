/*
 * Turns a menu entry into a one-shot action. Opening the page shows no view; it queues the wrapped
 * command on the dispatcher and then calls CloseAllMenus. ShouldRetain always reports true.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;

import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class CommandMenuAdapter extends BasicMenuPage {
	private UICommandDispatcher mxCommandDispatcher;
	private CommandStructWrapper mxCommand; 
	
	public CommandMenuAdapter(Activity pxActivity, UICommandDispatcher xDispatcher, CommandStructWrapper xCmdWrapper) {
		super(pxActivity);
		
		this.mxCommandDispatcher = xDispatcher;
		this.mxCommand = xCmdWrapper;
	}

	protected void OnOpenView() {
		mxCommandDispatcher.QueueCommand(mxCommand);
		CloseAllMenus();
	}
	
	protected void OnCloseView() {
		// No view, so nothing to do.
	}

	@Override
	public boolean ShouldRetain() {
		return true;
	}
}
