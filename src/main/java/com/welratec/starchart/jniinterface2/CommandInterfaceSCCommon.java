/*
 * Dispatches UI commands, each pairing a CommandID with a body hash. DoCommandWithID builds a
 * CommandStructWrapper from the current selection and passes it to DoCommand, which switches on
 * the ID. Data-box commands drive DataBoxController. Zoom and fly-to commands forward the hash to
 * the native command interface with a numeric action code, while home and voice control call it
 * without a hash. Purchase IDs open the matching in-app purchase submenu. IDs with no case do
 * nothing.
 */
package com.welratec.starchart.jniinterface2;

import android.util.Log;

import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.components2.ui.DataBoxController;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.SelectionManager;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandInterface;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class CommandInterfaceSCCommon {

	public static void DoCommandWithID(CommandID id){
		
		SelectionManager pxSelectionManager = SelectionManager.GetInstance();
		SelectableObject pxSelectedObject = pxSelectionManager.GetSelectedItem();
		// A hash of 0 stands for no selection. For example, with nothing selected, ZoomIn arrives
		// with hash 0 and is ignored.
		long hash = (pxSelectedObject!=null ? pxSelectedObject.getHash() : 0);

		
		CommandStructWrapper command = new CommandStructWrapper(id, hash);
		DoCommand(command);
	}
	
	public static void DoCommand(CommandStructWrapper command){
		
		DataBoxController pxDataBoxController = DataBoxController.GetInstance();
		
		CommandID id  = command.GetID();
		long hash = command.GetHash();
		
		switch(id){
		
		case ShowDataBox:

			pxDataBoxController.MaximiseDataBox();
			break;
		case HideDataBox:

			pxDataBoxController.MinimiseDataBox();
			break;
		// Closing the box also clears the selection, so the next DoCommandWithID sends hash 0.
		case CloseDataBox:
		{
			pxDataBoxController.CloseDataBox();
			SelectionManager pxSelectionManager = SelectionManager.GetInstance();
			pxSelectionManager.deselectItem();
			break;
		}
		// The three zoom IDs share one block, and the action codes 0, 1 and 2 select in, out or
		// auto zoom.
		case ZoomIn:
		case ZoomOut:
		case ZoomAuto:
		{
			if(hash != 0){
				if(id == CommandID.ZoomIn){
					CommandInterface.CallCommandWithBodyHash(0, hash); // zoom in
				}else if(id == CommandID.ZoomOut){
					CommandInterface.CallCommandWithBodyHash(1, hash); // zoom out
				}else{
					CommandInterface.CallCommandWithBodyHash(2, hash); // auto zoom
				}
			}else{
				//Cannot zoom into a planet with a hash of 0. In this case we do nothing.
			}
			break;
		}
		// Unlike the zoom commands, fly-to is sent without checking the hash for 0.
		case TravelToPlanet:
		{
			Log.d("CommandInterface", "Doing FlyToCommand, hash = " + hash);
			CommandInterface.CallCommandWithBodyHash(3, hash); // fly to
			Log.d("CommandInterface", "FlyTo setup Successful.");
			break;
		}
		case GoHome:
			CommandInterface.CallCommand(4); // go home
			break;
		case StartVoiceControl:
			CommandInterface.CallCommand(5); // enable voice control
			break;
		// The wrapper carries its own action, so DoCommand only triggers it.
		case CustomCommand:
			command.DoCustomCommand();
			break;
		// Every purchase ID opens the same purchase category and differs only in the submenu it
		// shows.
		case IAPPurchase_MeteorShowers:
			AndroidUIManager.GetInstance().OnOptionMenuSelected(MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.METEORS_SUBCATEGORY);
			break;
		case IAPPurchase_Satellites:
			AndroidUIManager.GetInstance().OnOptionMenuSelected(MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.SATELLITES_SUBCATEGORY);
			break;
		case IAPPurchase_ExtendedSolarSystem:
			AndroidUIManager.GetInstance().OnOptionMenuSelected(MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.PLANETS_SUBCATEGORY);

			break;
		case IAPPurchase_Comets:
			AndroidUIManager.GetInstance().OnOptionMenuSelected(MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.COMETS_SUBCATEGORY);
			break;
		}
		
		
	}
}
