/*
 * STAND-IN for Samsung's in-app purchase helper, which talks to the Samsung Apps IAP service. That
 * service is not rebuilt here and no registry serves the helper: this plain stand-in lets the
 * app's Samsung store bridge run. It answers unpaid: once bound it gives every item one price,
 * owns none, and ends every payment unpaid.
 */
package com.sec.android.iap.sample.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.NumberFormat;

public class SamsungIapHelper
{
	private static final double PRICE = 0.99;

	private boolean mbBound = false;

	/** A real helper binds to the IAP service through the context; this one binds to nothing. */
	public SamsungIapHelper(Context xContext)
	{
	}

	public void bindIapService()
	{
		mbBound = true;
	}

	public boolean isBound()
	{
		return mbBound;
	}

	/** @return the item's price, or null when not bound */
	public String getItemPrice(String strItemID)
	{
		return mbBound ? NumberFormat.getCurrencyInstance().format(PRICE) : null;
	}

	public boolean isPurchased(String strItemID)
	{
		return false;
	}

	/** @return the purchase record (JSON) of a payment that ended paid, or null */
	public String startPayment(String strItemID)
	{
		return null;
	}

	/** Shows a message; OK runs the given action (if any) and finishes the activity if asked. */
	public void showIapDialog(final Activity xActivity, String strTitle, String strMessage,
			final boolean bFinishActivity, final Runnable xOnClick)
	{
		new AlertDialog.Builder(xActivity)
				.setTitle(strTitle)
				.setMessage(strMessage)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface xDialog, int iWhich)
					{
						if (xOnClick != null)
						{
							xOnClick.run();
						}
						if (bFinishActivity)
						{
							xActivity.finish();
						}
					}
				})
				.show();
	}
}
