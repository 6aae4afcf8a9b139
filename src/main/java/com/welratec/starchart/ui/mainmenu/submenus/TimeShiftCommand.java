/*
 * A queued custom command that, when run, turns the HUD's time-shift mode on or off to match the
 * flag captured at construction.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.util.Log;

import com.welratec.starchart.components.ui.HUD;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class TimeShiftCommand extends CommandStructWrapper
{
	private boolean mbEnable;
	public TimeShiftCommand(boolean enable) 
	{
		super(CommandID.CustomCommand);
		mbEnable = enable;
		Log.d("TimeShiftCommand", "enabling timeshift = " + enable);
	}

	@Override
	public void DoCustomCommand() 
	{
		HUD hud = HUD.GetInstance();
		hud.EnableTimeShiftMode(mbEnable);
	}
}
