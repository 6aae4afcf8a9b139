/*
 * STAND-IN for the Google Play licensing library's LicenseChecker, which asks Google Play's
 * licence server whether this copy is licensed. That server is not rebuilt here and no registry
 * serves the library: this stand-in always refuses, calling dontAllow with NOT_LICENSED.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker
{
	/** The reason given with every refusal: the server does not license this copy. */
	public static final int NOT_LICENSED = 1;

	public LicenseChecker(Context xContext, ServerManagedPolicy xPolicy, String strPublicKey)
	{
	}

	public void checkAccess(LicenseCheckerCallback xCallback)
	{
		xCallback.dontAllow(NOT_LICENSED);
	}

	public void onDestroy()
	{
	}
}
