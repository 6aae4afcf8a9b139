/*
 * Builds the redeem-code dialog: a basic dialog holding an inflated text-entry layout, an OK
 * button that sends the typed code to IAPModel.OnRedeemItem, and a Cancel button. When the model
 * returns false, a second dialog reports an invalid code.
 */
package com.welratec.starchart.ui.mainmenu.submenus.iaps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.welratec.starchart.R;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.ui.mainmenu.components.GenericDialogBox;

public class IAPRedeemCodeView
{

	/**
	 * Returns the dialog without showing it, so the caller decides when it appears.
	 */
	public static AlertDialog CreateRedeemCodeView(final Activity activity, final IAPModel iapModel) {
		
		AlertDialog.Builder alertDialogBuilder = GenericDialogBox.CreateBasicDialogBox(activity, R.string.Redeem_Code, R.string.Redeem_Code_Message);
		
		LayoutInflater factory = LayoutInflater.from(activity);
		final View textEntryView = factory.inflate(R.layout.redeemcode, null);
		
		alertDialogBuilder.setView(textEntryView);
		alertDialogBuilder.setPositiveButton(R.string.OK,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// The field is read when OK is pressed, not when the dialog is built, so it holds
				// what the user typed.
				final EditText editTextField = (EditText) textEntryView.findViewById(R.id.redeem_text_input);
				final String enteredCode = editTextField.getText().toString();
				
				final boolean success = iapModel.OnRedeemItem(enteredCode);
				
				if (!success)
				{
					ShowInvalidCodeMessage(activity);
				}
			}
		});
		
		// A null listener makes Cancel only dismiss the dialog.
		alertDialogBuilder.setNegativeButton(R.string.Cancel, null);
		
		return alertDialogBuilder.create();

	}
	
	private static void ShowInvalidCodeMessage(final Activity activity)
	{
		GenericDialogBox.CreateBasicDialogBox(activity, R.string.Invalid_Code, R.string.Invalid_Code_Message).show();
	}

}
