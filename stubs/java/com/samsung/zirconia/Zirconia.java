/*
 * STAND-IN for Samsung Zirconia, which asks the Samsung Apps licence server whether this copy is
 * licensed. That server is not rebuilt here and no registry serves Zirconia: this stand-in always
 * refuses, calling licenseCheckedAsInvalid.
 */
package com.samsung.zirconia;

import android.content.Context;

public class Zirconia
{
	private LicenseCheckListener mxListener;

	public Zirconia(Context xContext)
	{
	}

	public void setLicenseCheckListener(LicenseCheckListener xListener)
	{
		mxListener = xListener;
	}

	/** The flags ask Zirconia for messages of its own; this stand-in shows none. */
	public void checkLicense(boolean bOwnDialogs, boolean bOwnMessages)
	{
		mxListener.licenseCheckedAsInvalid();
	}
}
