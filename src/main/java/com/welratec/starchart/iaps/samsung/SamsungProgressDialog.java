package com.welratec.starchart.iaps.samsung;

import android.app.ProgressDialog;
import android.content.Context;

import com.welratec.starchart.R;

/**
 * Shown while the Samsung server verifies a purchase.
 */
public class SamsungProgressDialog extends ProgressDialog
{
	public SamsungProgressDialog(Context xContext)
	{
		super(xContext);
		setMessage(xContext.getString(R.string.waiting_ing));
		setCancelable(false);
	}
}
