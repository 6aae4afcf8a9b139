/*
 * A button whose press runs the custom action of the command it was built with; the same command
 * ID goes to the base class for both image states.
 */
package com.welratec.starchart.ui.actionbar;

import com.welratec.android.opengl.Texture2D;
import com.welratec.starchart.Button;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class ActionBarButton extends Button {
	
	private CommandStructWrapper mxCommand;
	
	public ActionBarButton(CommandStructWrapper command, Texture2D onImage, Texture2D offImage) {
		super(CommandID.CustomCommand, onImage, CommandID.CustomCommand, offImage);
		mxCommand = command;
	}

	@Override
	protected void OnPress() {
		// What a press does depends only on the command passed to the constructor.
		mxCommand.DoCustomCommand();
	}

}
