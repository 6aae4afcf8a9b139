/*
 * Wraps completing a purchase as a custom command: the constructor stores the model and the
 * app-data element, and DoCustomCommand passes that element to the model's CompletePurchase.
 */
package com.welratec.starchart.ui.mainmenu.submenus.iaps;

import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class IAPCompletePurchaseCommand extends CommandStructWrapper
{
	private IAPModel	mxIAPModel;
	AppDataNativeInterface.AppDataElementEnum	meIAPValue;
	String mpxTourName;

	public IAPCompletePurchaseCommand(IAPModel xIAPModel, AppDataNativeInterface.AppDataElementEnum eIAPValue)
	{
		super(CommandID.CustomCommand);
		mxIAPModel = xIAPModel;
		meIAPValue = eIAPValue;
	}
	
	@Override
	public void DoCustomCommand() 
	{
		// A null model given at construction fails here, when the command runs, not in the
		// constructor.
		mxIAPModel.CompletePurchase(meIAPValue);
	}

}
