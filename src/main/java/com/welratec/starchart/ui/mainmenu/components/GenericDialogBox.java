package com.welratec.starchart.ui.mainmenu.components;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A cancelable alert dialog with a title and a message. Callers add any buttons and show it.
 */
public class GenericDialogBox
{
	public static AlertDialog.Builder CreateBasicDialogBox(Activity pxActivity, String sTitle, String sMessage)
	{
		return new AlertDialog.Builder(pxActivity)
				.setTitle(sTitle)
				.setMessage(sMessage)
				.setCancelable(true);
	}

	public static AlertDialog.Builder CreateBasicDialogBox(Activity pxActivity, int iTitleResID, int iMessageResID)
	{
		return CreateBasicDialogBox(pxActivity, pxActivity.getString(iTitleResID), pxActivity.getString(iMessageResID));
	}
}
